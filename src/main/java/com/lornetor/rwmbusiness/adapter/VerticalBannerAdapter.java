package com.lornetor.rwmbusiness.adapter;

/**
 * Only the type of PersonFragment's unused verticalBannerAdapter field; the page shows its notices in a
 * MarqueeView instead.
 */
public class VerticalBannerAdapter {
}
