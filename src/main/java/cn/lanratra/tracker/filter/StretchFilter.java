package cn.lanratra.tracker.filter;

/** The stretch (拉伸) face shape; the renderer stand-in draws it as the pass-through. */
public class StretchFilter extends TrackerFilter {
}
