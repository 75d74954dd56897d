/*
 * Turns scanned devices into vending machines for the manager. The background step fetches each
 * device's machine and product list from the back end by its advertised token. The result step
 * adds those whose Bluetooth address the manager doesn't hold yet to impl.vendingMachines and
 * announces each through the callback. A task made for an ended scan also hands the callback the
 * whole list.
 */
package at.privatra.sdk.bluetooth;

import java.util.ArrayList;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks the machines a scan saw up at the back end (by the token each advertises) and reports the
 * new ones; at the end of a scan (scanFinished) it reports the whole list.
 */
final class MachineUpdateTask extends BCBackgroundTask<Void, Void, ArrayList<BCVendingMachineImpl>> {

    private final BCBluetoothManagerImpl impl;
    private final ArrayList payloads;
    private final boolean scanFinished;
    private Exception lastError;

    MachineUpdateTask(BCBluetoothManagerImpl impl, ArrayList payloads, boolean scanFinished) {
        this.impl = impl;
        // Copied, so the caller can keep changing its list while the task runs.
        this.payloads = new ArrayList(payloads);
        this.scanFinished = scanFinished;
    }

    @Override
    protected ArrayList<BCVendingMachineImpl> handleBackground(Void... params) {
        ArrayList<BCVendingMachineImpl> found = new ArrayList<>();
        for (Object item : payloads) {
            BluetoothPayload payload = (BluetoothPayload) item;
            // A failing token is logged and its error kept, and the loop goes on with the next
            // token.
            try {
                JSONObject json = impl.blueBuyService.fetchVendingMachine(payload.getToken());
                BCVendingMachineImpl vendingMachine = new BCVendingMachineImpl(payload.getToken(), json);
                vendingMachine.setBluetoothDevice(payload.getDevice());
                ArrayList<BCVendingMachineProductImpl> products = new ArrayList<>();
                JSONArray productsJson = json.optJSONArray("products");
                for (int i = 0; productsJson != null && i < productsJson.length(); i++) {
                    products.add(new BCVendingMachineProductImpl(productsJson.getJSONObject(i)));
                }
                vendingMachine.setProducts(products);
                // Every machine found starts as NOT_CONNECTED.
                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED);
                found.add(vendingMachine);
            } catch (Exception e) {
                BCLog.e("BCBluetoothManager", "No vending machine for token '" + payload.getToken() + "'.");
                lastError = e;
            }
        }
        return found;
    }

    @Override
    protected void handleResult(ArrayList<BCVendingMachineImpl> found) {
        for (BCVendingMachineImpl vendingMachine : found) {
            // A device address already in the manager's list is skipped, so repeated updates
            // within a scan announce each machine once.
            if (isKnown(vendingMachine)) {
                continue;
            }
            impl.vendingMachines.add(vendingMachine);
            if (impl.callback != null) {
                impl.callback.didFindVendingMachine(vendingMachine);
            }
        }
        if (scanFinished && impl.callback != null) {
            // lastError is passed on only when no machine is known at all. With three tokens of
            // which one fails, two machines are listed and the error is null.
            impl.callback.didFinishScanForVendingMachines(new ArrayList<BCVendingMachine>(impl.vendingMachines), impl.vendingMachines.isEmpty() ? lastError : null);
        }
    }

    @Override
    protected void handleError(Exception exception) {
        // Reports the exception with a null list, but only for the task made at scan end.
        if (scanFinished && impl.callback != null) {
            impl.callback.didFinishScanForVendingMachines(null, exception);
        }
    }

    private boolean isKnown(BCVendingMachineImpl vendingMachine) {
        String address = vendingMachine.getBluetoothDevice().getAddress();
        for (Object known : impl.vendingMachines) {
            if (((BCVendingMachineImpl) known).getBluetoothDevice().getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }
}
