package com.bratelor.kanatlarim

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.enroll.EnrollActivity
import com.bratelor.kanatlarim.mode.AppMode
import com.bratelor.kanatlarim.mode.RoleActivity
import com.bratelor.kanatlarim.parent.ParentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Role picker and Change mode (ParentActivity). */
@RunWith(RobolectricTestRunner::class)
class RoleTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun answerDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pick(button: Int, answer: Int? = null): String? {
        val role = Robolectric.buildActivity(RoleActivity::class.java).setup().get()
        role.findViewById<Button>(button).performClick()
        answer?.let(::answerDialog)
        return shadowOf(role).nextStartedActivity?.component?.className
    }

    @Test
    fun parentIsSavedAndOpensThePanel() {
        assertEquals(ParentActivity::class.java.name, pick(R.id.btnParent))
        assertEquals(AppMode.Role.PARENT, AppMode.get(app))
    }

    @Test
    fun childIsSavedOnlyOnConfirmation() {
        AppMode.set(app, AppMode.Role.PARENT)
        assertNull(pick(R.id.btnChild, DialogInterface.BUTTON_NEGATIVE))
        assertEquals(AppMode.Role.PARENT, AppMode.get(app))
        assertEquals(EnrollActivity::class.java.name, pick(R.id.btnChild, DialogInterface.BUTTON_POSITIVE))
        assertEquals(AppMode.Role.CHILD, AppMode.get(app))
    }

    private fun changeMode(): String? {
        val panel = Robolectric.buildActivity(ParentActivity::class.java).setup().get()
        panel.findViewById<Button>(R.id.btnChangeMode).performClick()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        return shadowOf(panel).nextStartedActivity?.component?.className
    }

    @Test
    fun changeModeResetsTheRoleUnlessEnrolled() {
        AppMode.set(app, AppMode.Role.PARENT)
        assertEquals(RoleActivity::class.java.name, changeMode())
        assertNull(AppMode.get(app))
        AppMode.set(app, AppMode.Role.PARENT)
        Store(app).enroll("http://127.0.0.1:9", "tok", "Pixel")
        assertEquals(RoleActivity::class.java.name, changeMode())
        assertEquals(AppMode.Role.PARENT, AppMode.get(app))
    }
}
