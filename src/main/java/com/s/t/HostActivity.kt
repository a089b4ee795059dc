package com.s.t

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.s.p.ResultChannel
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The collection screen: it starts the payment on the (simulated) contactless reader, waits for
 * its result and hands that on to whoever awaits the collection.
 */
open class HostActivity : ComponentActivity() {
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val payment = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ParcelableLoader.onPayloadReceived(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.launch { collectPayment(this@HostActivity) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    fun startPayment() {
        payment.launch(Intent(this, SimulatedContactlessPaymentActivity::class.java))
    }

    fun handleResult(result: Parcelable?) {
        ResultChannel.publish(result)
        finish()
    }
}
