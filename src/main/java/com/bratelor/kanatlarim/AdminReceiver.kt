package com.bratelor.kanatlarim

import android.app.admin.DeviceAdminReceiver

/** The app's device admin (xml/device_admin); MainActivity asks the user to activate it. */
class AdminReceiver : DeviceAdminReceiver()
