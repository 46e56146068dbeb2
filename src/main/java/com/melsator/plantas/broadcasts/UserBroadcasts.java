/*
 * Sends the result of each user request (signup, login, profile read and update, logout and
 * two-step account deletion) as a local broadcast through LocalBroadcastManager, so only receivers
 * registered in this app process get it. Each method builds an Intent whose action names the
 * event, adds any extras and sends it at once; nothing is kept between calls. Success and error
 * are separate actions, so a receiver that needs both outcomes must register a filter for each.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.RegisterResponse;
import com.melsator.plantas.models.UserProfileResponse;

/**
 * Announces the outcome of the user requests. Signup and login replies travel as the Parcelable
 * extra "RESPONSE" (null when no reply arrived); login and profile send the action the caller
 * named.
 */
public class UserBroadcasts extends BaseBroadcasts {

    /**
     * putExtra takes the Parcelable overload here, so the reply reaches the receiver as the same
     * type under the key "RESPONSE".
     */
    public static void registerUserSuccess(Context context, RegisterResponse response) {
        Intent intent = new Intent("REGISTER_USER_SUCCESS");
        intent.putExtra("RESPONSE", response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses the same extra key as the success path, so one receiver can read "RESPONSE" the same
     * way whichever of the two actions arrives.
     */
    public static void registerUserError(Context context, RegisterResponse response) {
        Intent intent = new Intent("REGISTER_USER_ERROR");
        intent.putExtra("RESPONSE", response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The action is whatever string the caller passes, so a receiver must register a filter with
     * exactly that string; with any mismatch LocalBroadcastManager finds no receiver and the
     * broadcast is dropped.
     */
    public static void loginSuccess(Context context, String loginSuccess, RegisterResponse response) {
        Intent intent = new Intent(loginSuccess);
        intent.putExtra("RESPONSE", response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Unlike loginSuccess, no extra is attached, so a receiver reading "RESPONSE" on this action
     * gets null.
     */
    public static void loginError(Context context, String loginError) {
        Intent intent = new Intent(loginError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries no extras at all; only the caller-chosen action tells the receiver what happened.
     */
    public static void getProfileSuccess(Context context, String getProfileSuccess) {
        Intent intent = new Intent(getProfileSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void getProfileError(Context context, String getProfileError) {
        Intent intent = new Intent(getProfileError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void logoutSuccess(Context context) {
        Intent intent = new Intent("LOGOUT_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void logoutError(Context context) {
        Intent intent = new Intent("LOGOUT_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * hasPhoto (extra "UPDATE_PROFILE_HAS_PHOTO") tells whether the update carried a new avatar.
     * The updated profile is already stored locally when this is sent.
     */
    public static void updateProfileSuccess(Context context, UserProfileResponse response, boolean hasPhoto) {
        // The response argument is not put on the intent; only the hasPhoto flag travels with it.
        Intent intent = new Intent("UPDATE_PROFILE_SUCCESS");
        intent.putExtra("UPDATE_PROFILE_HAS_PHOTO", hasPhoto);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same extra key as the success path, so a receiver reads the photo flag with one key for
     * either action.
     */
    public static void updateProfileError(Context context, boolean hasPhoto) {
        Intent intent = new Intent("UPDATE_PROFILE_ERROR");
        intent.putExtra("UPDATE_PROFILE_HAS_PHOTO", hasPhoto);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * First deletion step only; the second step reports through the separate
     * DELETE_ACCOUNT_CONFIRMATION actions below.
     */
    public static void deleteAccountSuccess(Context context) {
        Intent intent = new Intent("DELETE_ACCOUNT_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void deleteAccountError(Context context) {
        Intent intent = new Intent("DELETE_ACCOUNT_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void deleteAccountConfirmationSuccess(Context context) {
        Intent intent = new Intent("DELETE_ACCOUNT_CONFIRMATION_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void deleteAccountConfirmationError(Context context) {
        Intent intent = new Intent("DELETE_ACCOUNT_CONFIRMATION_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
