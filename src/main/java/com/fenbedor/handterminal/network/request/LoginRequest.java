/*
 * Login body; Gson writes each field under its exact name.
 */
package com.fenbedor.handterminal.network.request;

public class LoginRequest extends _BaseRequest {
    public String UserName;
    public String Password;
}
