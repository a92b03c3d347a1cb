/*
 * Receives OneSignal remote pushes and turns them into local Android notifications.
 * remoteNotificationReceived ignores the push when no session or base URL is stored, and
 * re-initialises ComponentProvider if needed. It reads the operation from the push's additional
 * JSON data and sends shift, check and X-report requests to handlePrintData and chat messages to
 * handleNewMessageData. Both handlers build a title, a text, a target Intent and a notification
 * id. They then pass these to showNotification, which wakes the screen briefly, creates a channel
 * named after the operation and posts the notification.
 */
package admin.draveren.me.rw_operator.services

import admin.draveren.me.rw_operator.BuildConfig
import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ChatBotMessageDto
import admin.draveren.me.rw_operator.services.BasePushData.OperationEnum
import admin.draveren.me.rw_operator.utils.logCrashlyticsError
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.utils.logI
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.utils.tag
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity
import admin.draveren.me.rw_operator.view.print.PrintCheckActivity
import admin.draveren.me.rw_operator.di.ComponentProvider

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

import org.json.JSONObject

class NotificationHandlerService : OneSignal.OSRemoteNotificationReceivedHandler {


    /**
     * Called for each received push. Completing the event with null stops OneSignal from showing
     * its own notification, so only the one built here appears. When an exception is thrown, the
     * event is not completed and a toast shows the exception message instead.
     */
    override fun remoteNotificationReceived(
        context: Context,
        notificationReceivedEvent: OSNotificationReceivedEvent
    ) {
        val appComponent = ComponentProvider.getAppComponent()
        val sessionRepository = appComponent.sessionRepository()
        val isCashboxDevice = appComponent.isCashboxDevice()


        // Without a stored session and base URL the push is dropped and nothing is posted.
        if (!sessionRepository.isSessionExists() || !sessionRepository.isBaseUrlExists()) {
            logCrashlyticsError(this, "Session is not exists")
            return
        }

        // Rebuilds the DI graph when it is not set up. init must run before initNetComponent,
        // which is built on the stored base URL.
        if (!ComponentProvider.isInit()) {
            logCrashlyticsError(this, "ComponentProvider is not initialized. Need to init again")
            ComponentProvider.init(context)
            ComponentProvider.initNetComponent(sessionRepository.baseUrl)
        }

        try {

            val notification = notificationReceivedEvent.notification
            val json = notification.additionalData
            logI(this, "pushdata: $json")


            // Only the operation is read here to pick a handler; each handler parses the same JSON
            // again for its own fields.
            when (BasePushData.parseJson(json).operation) {
                OperationEnum.OPEN_SHIFT,
                OperationEnum.CLOSE_SHIFT,
                OperationEnum.PRINT_CHECK,
                OperationEnum.X_REPORT ->
                    handlePrintData(context, json)
                OperationEnum.NEW_MESSAGE ->
                    handleNewMessageData(context, json)
            }
            notificationReceivedEvent.complete(null)
        } catch (e: Exception) {
            e.printStackTrace()
            context.showToast("Произошла ошибка обработки запроса: ${e.message}")
        } catch (e: Throwable) {
        }
    }

    private fun handlePrintData(context: Context, json: JSONObject) {
        val basePushData = BasePushData.parseJson(json)
        // Shift requests are shown under the operation's ordinal, checks under the reservation's ordinal
        var notificationId = basePushData.operation.ordinal
        val title = when (basePushData.operation) {
            OperationEnum.OPEN_SHIFT -> context.getString(R.string.print_request_message_open_shift_title)
            OperationEnum.CLOSE_SHIFT -> context.getString(R.string.print_request_message_close_shift_title)
            OperationEnum.PRINT_CHECK -> context.getString(R.string.print_request_message_print_check_title)
            // X_REPORT reuses the print-check title and gets its own message text below.
            OperationEnum.X_REPORT -> context.getString(R.string.print_request_message_print_check_title)
            OperationEnum.NEW_MESSAGE -> context.getString(R.string.notification_new_message)
        }
        val message = when (basePushData.operation) {
            OperationEnum.X_REPORT -> context.getString(R.string.print_request_message_x_report)
            OperationEnum.OPEN_SHIFT -> context.getString(R.string.print_request_message_open_shift)
            OperationEnum.CLOSE_SHIFT -> context.getString(R.string.print_request_message_close_shift)
            OperationEnum.PRINT_CHECK -> {
                // The check text is formatted with the reservation price from the full PushData
                // parse.
                val pushData = PushData.parseJson(json)
                context.getString(
                    R.string.print_request_message_print_check,
                    pushData.reservation.price
                )
            }
            OperationEnum.NEW_MESSAGE -> context.getString(R.string.notification_message_text)
        }

        val intent: Intent
        when (basePushData.operation) {
            OperationEnum.X_REPORT,
            OperationEnum.OPEN_SHIFT,
            OperationEnum.CLOSE_SHIFT -> {
                // Maps the shift operations onto CashShitRequestActivity.Type; the outer branch
                // already limits the operation to these three.
                val type = when (basePushData.operation) {
                    OperationEnum.OPEN_SHIFT -> CashShitRequestActivity.Type.OPEN
                    OperationEnum.CLOSE_SHIFT -> CashShitRequestActivity.Type.CLOSE
                    OperationEnum.X_REPORT -> CashShitRequestActivity.Type.X_REPORT
                    else -> throw IllegalArgumentException("Unsupported operation for manage shift ${basePushData.operation}")
                }
                intent = CashShitRequestActivity.getIntent(context, type)
            }
            OperationEnum.PRINT_CHECK -> {
                val pushData = PushData.parseJson(json)
                intent = PrintCheckActivity.getIntent(
                    context,
                    pushData.requestUuid,
                    pushData.organizationId!!,
                    false
                )
                // For example, a reservation ordinal of 7 gives notification id 7 and
                // PendingIntent request code 7. A second check push for ordinal 7 then replaces
                // the first notification instead of adding one.
                notificationId = pushData.reservation.ordinal
            }
            else -> throw IllegalArgumentException("Unsupported operation")
        }
        // Starting an activity from this non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        // Assigning flags replaces any flags the getIntent helpers set.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        showNotification(
            context,
            basePushData.operation.toString(),
            title,
            message,
            intent,
            notificationId
        )
    }

    private fun handleNewMessageData(context: Context, json: JSONObject) {
        val basePushData = BasePushData.parseJson(json)

        // With a fixed id, each new chat message replaces the previous message notification rather
        // than stacking.
        val notificationId = 126
        // The indexed reads throw JSONException when a key is missing. remoteNotificationReceived
        // catches it and shows a toast. The literal keys match the companion constants.
        val chatBotMessage = ChatBotMessageDto(json["recipientName"].toString(), json["message"].toString(), OperationEnum.NEW_MESSAGE, json["chat_id"].toString())
        logE(this, chatBotMessage.toString())
        val title = when (basePushData.operation) {
            OperationEnum.NEW_MESSAGE -> chatBotMessage.recipientName
            else -> context.getString(R.string.unexpected_error)
        }

        val message = when (basePushData.operation) {
            OperationEnum.NEW_MESSAGE -> chatBotMessage.message
            else -> context.getString(R.string.unexpected_error)
        }
        val intent: Intent
        when (basePushData.operation) {
            OperationEnum.NEW_MESSAGE -> {
                // CLEAR_TOP removes activities above an existing MainActivity. The CHAT_FRAGMENT
                // extra carries the fragment name for MainActivity to read.
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(CHAT_FRAGMENT, "ChatFragment")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Chat notifications are posted only in builds where TEST_DATA is true. In other
                // builds the push is consumed and nothing is shown.
                if (BuildConfig.TEST_DATA == true)
                    showNotification(
                        context,
                        basePushData.operation.toString(),
                        title,
                        message,
                        intent,
                        notificationId
                    )
            }
            else -> throw IllegalArgumentException("Unsupported operation")
        }

    }

    /**
     * The notification id doubles as the PendingIntent request code, and channelId is also used as
     * the visible channel name.
     */
    private fun showNotification(
        context: Context,
        channelId: String,
        title: String,
        message: String,
        intent: Intent,
        notificationId: Int
    ) {
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                context.tag()
            )
            // The lock releases itself after at most 100 ms. Any failure is printed and ignored,
            // so the notification is still posted.
            wl.acquire(100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val pendingIntent =
            PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat
            .Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setSound(defaultSound)
            .setVibrate(longArrayOf(500, 500))
            .setShowWhen(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)

        // Channels exist only from API 26. Creating a channel that already exists again leaves its
        // importance as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build())
    }

    /**
     * JSON field names and the Intent extra key; of these, only CHAT_FRAGMENT is referenced in
     * this class.
     */
    companion object {
        const val CHAT_ID = "chat_id"
        const val MESSAGE = "message"
        const val CHAT_FRAGMENT = "chatFragment"
        const val RECIPIENT_NAME = "recipientName"
    }
}
