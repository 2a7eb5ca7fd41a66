/*
 * Declares each call the app makes to the warehouse service for Retrofit, which builds the
 * implementation from these annotations. Each method returns a Call that answers with the raw
 * body, so parsing the answer text is left to whoever receives it; NetworkBusiness.run is what
 * queues these calls and hands the text back. Several routes share one request type,
 * WarehouseWorkOrderRequest above all, so one body class serves many calls.
 */
package com.fenbedor.handterminal.network;

import com.fenbedor.handterminal.network.request.LoginRequest;
import com.fenbedor.handterminal.network.request.ProductIdRequest;
import com.fenbedor.handterminal.network.request.ShelfIdRequest;
import com.fenbedor.handterminal.network.request.WarehouseAreaRequest;
import com.fenbedor.handterminal.network.request.WarehouseCountingRequest;
import com.fenbedor.handterminal.network.request.WarehousePalletDefinitionRequest;
import com.fenbedor.handterminal.network.request.WarehouseShelfReportRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderCreateRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderReadMovementRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderRequest;
import com.fenbedor.handterminal.network.request._BaseRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The warehouse web service's calls: each is a POST at its own name under the base URL, with the
 * request as its JSON body.
 */
public interface IRetrofitMethods {

    /**
     * The path string, not the method name, is the URL segment: it is resolved against the base
     * URL, so it must match the service's route letter for letter and carries no leading slash.
     */
    @POST("Login")
    Call<ResponseBody> Login(@Body LoginRequest request);

    @POST("GetProductId")
    Call<ResponseBody> GetProductId(@Body ProductIdRequest request);

    @POST("GetShelfId")
    Call<ResponseBody> GetShelfId(@Body ShelfIdRequest request);

    /**
     * Most work order calls share this request type; Gson leaves out any reference field the
     * caller did not set, since it skips nulls by default.
     */
    @POST("CheckWarehouseActiveCounting")
    Call<ResponseBody> CheckWarehouseActiveCounting(@Body WarehouseWorkOrderRequest request);

    @POST("GetOpenAndWorkingInWareHouseWorkOrders")
    Call<ResponseBody> GetOpenAndWorkingInWareHouseWorkOrders(@Body WarehouseWorkOrderRequest request);

    @POST("GetOpenAndWorkingOutWareHouseWorkOrders")
    Call<ResponseBody> GetOpenAndWorkingOutWareHouseWorkOrders(@Body WarehouseWorkOrderRequest request);

    @POST("GetWorkOrder")
    Call<ResponseBody> GetWorkOrder(@Body WarehouseWorkOrderRequest request);

    @POST("SetWorkingWorkOrderStatus")
    Call<ResponseBody> SetWorkingWorkOrderStatus(@Body WarehouseWorkOrderRequest request);

    @POST("GetWorkingWorkOrderStatus")
    Call<ResponseBody> GetWorkingWorkOrderStatus(@Body WarehouseWorkOrderRequest request);

    /**
     * Creating and deleting a read movement send the same body type.
     */
    @POST("CreateReadMovement")
    Call<ResponseBody> CreateReadMovement(@Body WarehouseWorkOrderReadMovementRequest request);

    @POST("DeleteReadMovement")
    Call<ResponseBody> DeleteReadMovement(@Body WarehouseWorkOrderReadMovementRequest request);

    @POST("ComplateWorkOrder")
    Call<ResponseBody> ComplateWorkOrder(@Body WarehouseWorkOrderRequest request);

    @POST("MissingCompleteWarehouseWorkOrder")
    Call<ResponseBody> MissingCompleteWarehouseWorkOrder(@Body WarehouseWorkOrderRequest request);

    @POST("CancelWorkOrder")
    Call<ResponseBody> CancelWorkOrder(@Body WarehouseWorkOrderRequest request);

    /**
     * Takes the bare base request, so its JSON body is an empty object.
     */
    @POST("GetNewWorkOrderRefNo")
    Call<ResponseBody> GetNewWorkOrderRefNo(@Body _BaseRequest request);

    @POST("CreateInWorkOrder")
    Call<ResponseBody> CreateInWorkOrder(@Body WarehouseWorkOrderCreateRequest request);

    @POST("ComplateCreatedInWorkOrder")
    Call<ResponseBody> ComplateCreatedInWorkOrder(@Body WarehouseWorkOrderRequest request);

    @POST("GetWarehouseCounting")
    Call<ResponseBody> GetWarehouseCounting(@Body WarehouseCountingRequest request);

    @POST("SaveWarehouseCountingDetails")
    Call<ResponseBody> SaveWarehouseCountingDetails(@Body WarehouseCountingRequest request);

    @POST("GetWarehouseShelfReport")
    Call<ResponseBody> GetWarehouseShelfReport(@Body WarehouseShelfReportRequest request);

    @POST("GetWarehouseAreaByShelfCode")
    Call<ResponseBody> GetWarehouseAreaByShelfCode(@Body WarehouseAreaRequest request);

    @POST("GetPalletDefinitionBarcode")
    Call<ResponseBody> GetPalletDefinitionBarcode(@Body WarehousePalletDefinitionRequest request);

    /**
     * Completes a move by sending shelf report lines rather than a work order request.
     */
    @POST("ComplateWarehouseMoveWorkOrder")
    Call<ResponseBody> ComplateWarehouseMoveWorkOrder(@Body WarehouseShelfReportRequest request);
}
