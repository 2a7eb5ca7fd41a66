package com.fenbedor.movus.warehouse.configs;

import com.fenbedor.handterminal.network.NetworkBusiness;

public class Config {
    /**
     * Picks both the base URL and the API key, so they always belong to the same environment.
     * Changing this compile-time constant needs a rebuild.
     */
    public static final boolean isTEST = false;
    public static final String API_KEY_TEST = " ";
    public static final String API_KEY_PROD = " ";

    private static final String BaseURLTest = "https://ws.warehouse.example/WarehouseWebService.asmx/";
    private static final String BaseURLPROD = "https://ws.warehouse.example/WarehouseWebService.asmx/";

    public static IAppRetrofitMethods GetMethods(){
        return NetworkBusiness.getRetrofit(getBaseURL(),getToken()).create(IAppRetrofitMethods.class);
    }

    /**
     * The system property warehouse.service.url, when set, points the app at another service, such
     * as the stub service on this machine.
     */
    public static String getBaseURL(){
        return System.getProperty("warehouse.service.url", isTEST?BaseURLTest:BaseURLPROD);
    }

    public static String getToken(){
        return isTEST? API_KEY_TEST:API_KEY_PROD;
    }
}
