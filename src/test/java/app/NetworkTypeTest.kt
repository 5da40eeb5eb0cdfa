/*
 * Checks the integer network type that NetworkTypeObserver reports for each kind of active
 * connection. Most cases set the shadow ConnectivityManager's active NetworkInfo, call run with
 * code 16 and a NetworkReceiver wrapping the observer, then drain the main looper and read
 * observer.networkType. One test instead calls run with code 15 and the observer, then sends a
 * connectivity broadcast. The LTE case also varies the shadow TelephonyManager's display info. All
 * of these tests share one observer and one application context.
 */
package app

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTelephonyManager
import util.NetworkReceiver
import util.NetworkTypeObserver

@RunWith(RobolectricTestRunner::class)
class NetworkTypeTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
    private val observer = NetworkTypeObserver()

    /**
     * The connected flag sets both the detailed and the coarse state, so a disconnected case is
     * consistent throughout. The subtype defaults to 0, and the network is always marked
     * available.
     */
    private fun network(type: Int, subtype: Int = 0, connected: Boolean = true) = ShadowNetworkInfo.newInstance(
        if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        type, subtype, true, if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED)

    /**
     * The context parameter lets a case replace the application context. Each call overwrites the
     * observer's value, so every result must be read before the next call.
     */
    private fun typeOf(info: NetworkInfo?, context: Context = app): Int {
        connectivity.setActiveNetworkInfo(info)
        run(16, NetworkReceiver(0, observer), context)
        shadowOf(Looper.getMainLooper()).idle()
        return observer.networkType
    }

    @Test fun updatesOnBroadcast() {
        // Unlike typeOf, no receiver is run here. The value 2 can only come from the observer
        // handling the broadcast sent after this call. It matches the Wi-Fi row in
        // mapsNetworkTypes.
        run(15, observer, app)
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, observer.networkType)
    }

    @Test fun mapsNetworkTypes() {
        // Hides the connectivity service from the receiver. The Wi-Fi info set on the shadow is
        // then never reached, and the expected result is 0.
        val noService = object : ContextWrapper(app) {
            override fun getSystemService(name: String): Any? =
                if (name == Context.CONNECTIVITY_SERVICE) null else super.getSystemService(name)
        }
        val mobile = ConnectivityManager.TYPE_MOBILE
        // Each pair holds the observed type and the expected type. No active network and a
        // disconnected Wi-Fi both give 1. A mobile network with the IWLAN subtype gives 2, the
        // same as Wi-Fi. An unknown mobile subtype falls to 6.
        val cases = listOf(
            typeOf(network(ConnectivityManager.TYPE_WIFI), noService) to 0,
            typeOf(null) to 1,
            typeOf(network(ConnectivityManager.TYPE_WIFI, connected = false)) to 1,
            typeOf(network(ConnectivityManager.TYPE_WIFI)) to 2,
            typeOf(network(mobile, TelephonyManager.NETWORK_TYPE_GPRS)) to 3,
            typeOf(network(mobile, TelephonyManager.NETWORK_TYPE_UMTS)) to 4,
            typeOf(network(mobile, TelephonyManager.NETWORK_TYPE_IWLAN)) to 2,
            typeOf(network(mobile, TelephonyManager.NETWORK_TYPE_NR)) to 9,
            typeOf(network(mobile, TelephonyManager.NETWORK_TYPE_UNKNOWN)) to 6,
            typeOf(network(ConnectivityManager.TYPE_ETHERNET)) to 7,
            typeOf(network(ConnectivityManager.TYPE_BLUETOOTH)) to 8,
        )
        // Comparing whole lists reports every mismatched row at once, not just the first.
        assertEquals(cases.map { it.second }, cases.map { it.first })
    }

    @Test fun tellsLteFromNrNsa() {
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        val lte = network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)
        // The LTE NetworkInfo stays the same, and only the display info's second argument (its
        // override type) changes. A value of 0 yields 5, and 3 yields 10.
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, 0))
        assertEquals(5, typeOf(lte))
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, 3))
        assertEquals(10, typeOf(lte))
    }
}
