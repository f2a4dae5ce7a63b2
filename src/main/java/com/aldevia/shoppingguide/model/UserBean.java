package com.aldevia.shoppingguide.model;

/**
 * The signed-in user as the server gives it.
 */
public class UserBean {
    private String name;
    private String token;

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
