package com.fenbedor.handterminal.network;

/**
 * A screen that sends service calls through NetworkBusiness and gets their answers back on the
 * main thread, told apart by the type it gave with the call.
 */
public interface INetworkClient {
    void runAscyn(String response, String serviceResultType);
    void ascynError(String response, String serviceResultType);
    void showLoadingPopup();
    void hideLoadingPopup();
}
