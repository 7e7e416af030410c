/*
 * Gson fills this from the server's JSON: each field name is the JSON key, and each AdId holds the
 * value, width and height given for that kind of ad.
 */
package com.telrotia.smallgamesdk.model;

/**
 * The GroMore config the platform server gives: one code id and size for each kind of ad.
 */
public class AdParameter {
    private AdId banner_ad_id;
    private AdId information_flow_ad_id;
    private AdId video_ad_id;
    private AdId interstitial_ad_id;
    private AdId reward_video_ad_id;

    public AdId getBanner_ad_id() {
        return banner_ad_id;
    }

    public AdId getInformation_flow_ad_id() {
        return information_flow_ad_id;
    }

    public AdId getVideo_ad_id() {
        return video_ad_id;
    }

    public AdId getInterstitial_ad_id() {
        return interstitial_ad_id;
    }

    public AdId getReward_video_ad_id() {
        return reward_video_ad_id;
    }

    /**
     * Width and height stay strings as sent. A key absent from the JSON leaves its field null, so
     * the matching getter returns null.
     */
    public static class AdId {
        private String value;
        private String width;
        private String height;

        public String getValue() {
            return value;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
