package com.bratelor.kanatlarim

import android.view.LayoutInflater
import com.bratelor.kanatlarim.databinding.ActivityEnrollBinding
import com.bratelor.kanatlarim.databinding.ActivityGuardBinding
import com.bratelor.kanatlarim.databinding.ActivityLockBinding
import com.bratelor.kanatlarim.databinding.ActivityMainBinding
import com.bratelor.kanatlarim.databinding.ActivityParentBinding
import com.bratelor.kanatlarim.databinding.ActivityRoleBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun eachBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        assertEquals(R.id.btnChild, ActivityRoleBinding.inflate(inflater).btnChild.id)
        assertEquals(R.id.serverUrl, ActivityEnrollBinding.inflate(inflater).serverUrl.id)
        assertEquals(R.id.statusVpn, ActivityMainBinding.inflate(inflater).statusVpn.id)
        assertEquals(R.id.guardPin, ActivityGuardBinding.inflate(inflater).guardPin.id)
        assertEquals(R.id.emergencyContainer, ActivityLockBinding.inflate(inflater).emergencyContainer.id)
        assertEquals(R.id.panelWeb, ActivityParentBinding.inflate(inflater).panelWeb.id)
    }
}
