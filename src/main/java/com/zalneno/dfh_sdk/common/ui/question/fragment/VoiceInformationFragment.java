package com.zalneno.dfh_sdk.common.ui.question.fragment;

/**
 * 资讯频道的页面: a VoiceBaseFragment whose carousel (NewCarouselPagerAdapter) opens articles
 * through gotoArticleDetail.
 */
public class VoiceInformationFragment extends VoiceBaseFragment {
}
