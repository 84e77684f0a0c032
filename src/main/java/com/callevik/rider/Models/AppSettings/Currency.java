package com.callevik.rider.Models.AppSettings;

/**
 * One element of the "currency" list inside "app_setting" (AppSettingsDataModel). No code reads a member.
 */
public class Currency {
}
