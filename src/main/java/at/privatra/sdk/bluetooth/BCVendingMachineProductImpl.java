/*
 * Holds one product read from a JSON object with the keys id, name, euro, euro_cent and image_url.
 * A missing or null key leaves 0 or null in place. The same five fields are written to and read
 * from a Parcel.
 */
package at.privatra.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

class BCVendingMachineProductImpl implements BCVendingMachineProduct, Parcelable
{
    private int uniqueId;
    private String name;
    private int amount;
    private int amountDecimal;
    private String imageUrl;

    protected BCVendingMachineProductImpl() {
    }

    protected BCVendingMachineProductImpl(JSONObject value) throws JSONException {
        super();

        if ( !value.isNull("id") ) {
            this.uniqueId = value.getInt("id");
        }

        if ( !value.isNull("name")) {
            this.name = value.getString("name");
        }

        // The price is split into whole euros and cents: euro 1 and euro_cent 50 give getAmount 1
        // and getAmountDecimal 50.
        if ( !value.isNull("euro")) {
            this.amount = value.getInt("euro");
        }

        if ( !value.isNull("euro_cent")) {
            this.amountDecimal = value.getInt("euro_cent");
        }

        if ( !value.isNull("image_url")) {
            this.imageUrl = value.getString("image_url");
        }
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public int getAmountDecimal() {
        return amountDecimal;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uniqueId);
        dest.writeString(this.name);
        dest.writeInt(this.amount);
        dest.writeInt(this.amountDecimal);
        dest.writeString(this.imageUrl);
    }

    /**
     * Reads in the same order writeToParcel writes, so the two must change together.
     */
    protected BCVendingMachineProductImpl(Parcel in) {
        this.uniqueId = in.readInt();
        this.name = in.readString();
        this.amount = in.readInt();
        this.amountDecimal = in.readInt();
        this.imageUrl = in.readString();
    }

}
