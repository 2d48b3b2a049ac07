/*
 * Two ways of delivering notification reminders to the user.
 */
package com.pellafen;

public enum NotificationType {
    AlertDialog, // 通过AlertDialog推送所有通知提醒
    NotificationBar // 通知栏推送所有通知提醒
}
