package cn.lanratra.tracker.bean;

/** The watermark laid over the frame. */
public class WaterMarkSettings extends OverlaySettings {
}
