/*
 * Declares no fields or methods, so its instances carry no response data.
 */
package com.example.video.http.response;

public class RegisterBean {
}
