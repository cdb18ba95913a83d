// Stand-in for the (not served) Wear OS support library: plain description of a complication data provider.
package android.support.wearable.complications;

public class ComplicationProviderInfo {
    public final String appName;
    public final String providerName;

    public ComplicationProviderInfo(String appName, String providerName) {
        this.appName = appName;
        this.providerName = providerName;
    }
}
