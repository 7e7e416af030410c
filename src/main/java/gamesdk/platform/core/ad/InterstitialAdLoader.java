package gamesdk.platform.core.ad;

import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

/**
 * GroMore serves interstitials as full-screen video ads of their own code id.
 */
public class InterstitialAdLoader extends FullScreenAdLoader {
    public InterstitialAdLoader(AdConfig config, InterstitialAdCallBack callBack) {
        super(config, callBack);
    }
}
