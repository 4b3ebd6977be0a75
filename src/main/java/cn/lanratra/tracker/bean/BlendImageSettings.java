package cn.lanratra.tracker.bean;

/** The blend image laid over the frame. */
public class BlendImageSettings extends OverlaySettings {
}
