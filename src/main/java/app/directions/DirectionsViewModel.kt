package app.directions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.brand.VehicleFiles
import app.brand2.ClientVariantBuilder
import app.subentry.BrandLogoResources
import app.ui.base.FragmentNavigator
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguide.ui.account.manage.AccountManagementActivity
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity
import com.sysalio.driversguide.ui.garage.GarageActivity
import com.sysalio.driversguide.ui.home.imprint.ImprintActivity

/**
 * The home screen's header: the active vehicle's name and picture, the brand logo, and the header
 * menu (first: garage, second: account, shown only when accounts are on, third: imprint).
 */
class DirectionsViewModel(
    private val context: Context,
    private val brand: Brand,
    private var navigator: FragmentNavigator?
) : BaseObservable() {

    private var currentManual: Manual? = null

    fun setCurrentManual(manual: Manual) {
        currentManual = manual
        notifyChange()
    }

    fun getCurrentManual(): Manual? = currentManual

    fun setNavigator(navigator: FragmentNavigator?) {
        this.navigator = navigator
    }

    /** The vehicle's name, empty without a manual. */
    @Bindable
    fun getText(): String = currentManual?.getModelName(context) ?: ""

    /** The brand logo; null for a brand without one. */
    @Bindable
    fun getIcon(): Drawable? {
        val res = BrandLogoResources.getMainLogoRes(brand)
        return if (res == -1) null else ContextCompat.getDrawable(context, res)
    }

    /** The vehicle picture stored with the manual, or null while there is none. */
    fun getHeaderTransform(): RequestCreator? {
        val vin = currentManual?.vin ?: return null
        val file = VehicleFiles.getVehicle2021File(VehicleFiles.getVehicleDir(context, vin))
        return if (file.exists()) Picasso.get().load(file) else null
    }

    @Bindable
    fun getTransformation(): RequestCreator? = getHeaderTransform()

    @Bindable
    fun getScaleType(): ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    /** Visibility of the account action. */
    @Bindable
    fun getVisibility(): Int = if (ClientVariantBuilder.isAccountEnabled()) View.VISIBLE else View.GONE

    fun onFirstAction() {
        start(GarageActivity.newIntent(context))
    }

    fun onSecondAction() {
        start(AccountManagementActivity.createIntent(context))
    }

    fun onThirdAction() {
        start(ImprintActivity.createIntent(context))
    }

    /** The privacy policy changed since the user consented: ask again. */
    fun onPolicyConsented() {
        start(PolicyAcceptanceActivity.createIntent(context))
    }

    private fun start(intent: Intent) {
        context.startActivity(intent)
    }
}
