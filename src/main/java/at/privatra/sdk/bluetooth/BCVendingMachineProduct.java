package at.privatra.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product offered by a machine. The price is split into whole euros and cents, so 1.50 is amount
 * 1 and amountDecimal 50.
 */
public interface BCVendingMachineProduct extends Parcelable {

    Creator<BCVendingMachineProduct> CREATOR = new Creator<BCVendingMachineProduct>() {
        @Override
        public BCVendingMachineProductImpl createFromParcel(Parcel in) {
            return new BCVendingMachineProductImpl(in);
        }

        @Override
        public BCVendingMachineProduct[] newArray(int size) {
            return new BCVendingMachineProduct[size];
        }
    };

    /**
     * @return The euro amount of the product
     */
    int getAmount();

    /**
     * @return The cent amount of the product
     */
    int getAmountDecimal();

    /**
     * @return The url to the product image
     */
    String getImageUrl();

    /**
     * @return The name of the product
     */
    String getName();

    /**
     * @return The unique id of the product
     */
    int getUniqueId();

}
