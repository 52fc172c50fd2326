/*
 * Wraps the token string from an authentication response.
 */
package com.fg.dota.api.model.users;

public class AuthResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
