/*
 * Callback for a tap on a banner image, with its data index.
 */
package com.galbenex.cp_common.viewpager;

/**
 * Desc:AcodeBannerVp 的点击回调，position 是被点图片在数据里的下标。
 */
public interface AcodeClickListener {
    void onAcodeVpClick(int position);
}
