/*
 * Holds one selectable server entry (country code, display name, drawable, group id and image,
 * reward and full flags) as a Serializable bean, with Gson reading and writing each field under
 * its @SerializedName key. createOptimized builds the special Optimized entry, whose group id
 * depends on a stored preference.
 */
package ee.veltefen.uniquevpn.client.model2;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

import java.io.Serializable;

public class ConfigRepository implements Serializable {

    /**
     * Gson skips static fields by default, so this annotation does not put the version id into
     * JSON. The value only fixes the stream identity for Java serialization.
     */
    @SerializedName("serialversionUID")
    private static final long serialVersionUID = 129348938L;

    @SerializedName("country")
    private String country;
    @SerializedName("countryName")
    private String countryName;
    /**
     * Has no setter, so it is set only by the three-argument constructor or by deserialization.
     */
    @SerializedName("drawableRes")
    private int drawableRes;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("groupImg")
    private String groupImage;
    @SerializedName("rewardable")
    private boolean rewardable;
    @SerializedName("isFull")
    private boolean full;

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isRewardable() {
        return rewardable;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setRewardable(boolean rewardable) {
        this.rewardable = rewardable;
    }

    public ConfigRepository() {
    }

    /**
     * Leaves groupId, groupImage, rewardable and full at their defaults (null and false) until the
     * setters are called.
     */
    public ConfigRepository(String country, String countryName, int drawableRes) {
        this.country = country;
        this.countryName = countryName;
        this.drawableRes = drawableRes;
    }

    public static ConfigRepository createOptimized(final Context context) {
        ConfigRepository optimized;
        // The stored port value is lowercased before the match, so "Ghost_V2Ray" gives group "169"
        // and any other value gives "168". Country, name and drawable are the same in both
        // branches.
        if (AppPreferences.getGhostPort(context.getApplicationContext()).toLowerCase().equals("ghost_v2ray")) {
            optimized = new ConfigRepository("Optimized", "Optimized", R.drawable.ic_optimized);
            optimized.setGroupId("169");
        } else {
            optimized = new ConfigRepository("Optimized", "Optimized", R.drawable.ic_optimized);
            optimized.setGroupId("168");
        }

        return optimized;
    }
}
