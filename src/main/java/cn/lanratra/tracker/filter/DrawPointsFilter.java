package cn.lanratra.tracker.filter;

/** Marks the tracked landmark points; the renderer stand-in draws it as the pass-through. */
public class DrawPointsFilter extends TrackerFilter {
}
