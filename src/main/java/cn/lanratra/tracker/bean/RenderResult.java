package cn.lanratra.tracker.bean;

/**
 * The outcome of rendering one YUV frame: a status code (0 when the frame was processed) and the
 * tracking result it was drawn with.
 */
public class RenderResult {

    public static final RenderResult RENDER_RESULT_EXCEPTION = new RenderResult(-1);
    public static final RenderResult RENDER_RESULT_NO_WORK = new RenderResult(-2);
    public static final RenderResult RENDER_RESULT_INVALID_INPUT_BUFFER = new RenderResult(-3);
    public static final RenderResult RENDER_RESULT_INVILID_TEXTURE = new RenderResult(-4);
    public static final RenderResult RENDER_RESULT_IGNORE_FRAME = new RenderResult(1);

    public final int code;
    public final TiTrackResult trackResult;

    private RenderResult(int code) {
        this.code = code;
        this.trackResult = TiTrackResult.NO_TRACK_RESULT;
    }

    public RenderResult(TiTrackResult trackResult) {
        this.code = 0;
        this.trackResult = trackResult;
    }
}
