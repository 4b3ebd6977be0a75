package cn.lanratra.tracker.filter;

/** The sticker filter the assembler adds; it is the processor's sticker-aware filter. */
public class StickerAwareFilter extends cn.lanratra.tracker.filters.StickerAwareFilter {
}
