/*
 * Holds mutable, package-shared static settings: a display delay in milliseconds, share-dialog
 * title and message, a privacy policy address, and two boolean flags, none of them final.
 */
package com.ixnebex.game.cocochase;

class GameConstants {
    public static long displayDelayMs = 2600;
    public static String privacyPolicyUrl = "https://privacy.example/app_privacy_policy.php";
    public static String shareTitle = "Share Coco Chase";
    public static String shareMessage = "You should play Coco Chase to earn some money! \n Get it from Play Store - https://play.google.com/store/apps/details?id=com.ixnebex.game.cocochase";
    public static boolean isFlagSet = false;
    public static boolean isOtherFlagSet = false;
}
