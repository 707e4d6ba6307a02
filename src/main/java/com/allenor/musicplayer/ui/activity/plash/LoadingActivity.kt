/*
 * Runs the splash flow: each onResume posts a 15-second fallback and fetches a remote config, and
 * every path ends in checkFinishPermission, which opens MainActivity or PermissionActivity. The
 * config reply is saved through ConfigApp. A version_code above 1 shows the update dialog.
 * Otherwise a second request fetches the device's country code and compares it with the config's
 * black_local list, and a match shows a blocking dialog. mRunnable is shared state that is both
 * the pending fallback and, by identity, the token that says which resume a reply belongs to.
 * checkFinishPermission and onPause clear it, so replies that arrive late do nothing.
 */
package com.allenor.musicplayer.ui.activity.plash

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.allenor.musicplayer.R
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.ui.activity.main.MainActivity
import com.allenor.musicplayer.ui.activity.permission.PermissionActivity
import com.allenor.musicplayer.utils.AppUtils
import com.allenor.musicplayer.utils.ConfigApp
import org.json.JSONException
import org.json.JSONObject

class LoadingActivity : BaseActivity() {
    /**
     * This Handler is made with the no-argument constructor, so it posts to the looper of the
     * thread that builds the activity. It carries only the delayed fallback.
     */
    var mHandler = Handler()
    /**
     * Holds the fallback for the current resume, and replies compare their captured runnable
     * against it. It is null once the flow has navigated or paused.
     */
    var mRunnable: Runnable? = null
    var dialogUnSupport: Dialog? = null
    var dialogUpdateVersion: Dialog? = null
    /**
     * Only the online path with permission granted creates this timer, and onPause cancels it.
     */
    var mCountDownTimer: CountDownTimer? = null

    @BindView(R.id.progress_bar)
    lateinit var progress_bar: ProgressBar

    public override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the normal screen bounds, so the
        // splash layout can draw behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onCreate(savedInstanceState)
        //check setup font
        val configuration :Configuration = resources.configuration
        //custom size font
        configuration.fontScale = 1.15f
        val metrics = resources.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // This uses the same font enlargement as the permission screen: density 3.0 times 1.15
        // gives a scaledDensity of 3.45.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        configuration.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(configuration, metrics)

        setContentView(R.layout.activity_start)
        ButterKnife.bind(this)
    }

    public override fun onResume() {
        super.onResume()
        mHandler.removeCallbacks(mRunnable)
        mRunnable = Runnable { checkFinishPermission() }
        // If no reply reaches checkFinishPermission within 15000 ms, the fallback calls it, so a
        // request that hangs cannot keep the splash screen up forever.
        mHandler.postDelayed(mRunnable!!, 15000)
        // Replies act only while this resume's fallback is the current one, so a reply that comes
        // after the flow moved on or the screen paused is dropped.
        val runnable = mRunnable

        //check phien ban ung dung
        if (AppUtils.isOnline(this)) {
            val activity = this
            // The request runs asynchronously. On the online path, its listener and the fallback
            // are the only ways the flow moves forward.
            AndroidNetworking.get("https://config.example/app/config.json")
                .setTag(this)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(
                    object : JSONObjectRequestListener {
                        override fun onResponse(response: JSONObject) {
                            // This is an identity check. If checkFinishPermission or onPause has
                            // set mRunnable to null, or a later resume has replaced it, this reply
                            // belongs to an old attempt and is ignored.
                            if (mRunnable !== runnable) return
                            try {
                                val jsonResources = response.toString()
                                // The raw reply is saved before any field is read. A reply that
                                // lacks one of the keys below is therefore still stored, even
                                // though the JSONException path then skips the version and country
                                // checks.
                                ConfigApp.getInstance(this@LoadingActivity).savaConfigApp(jsonResources)
                                val version = response.getInt("version_code")
                                val versionName = response.getString("version_name")
                                val link_direct = response.getString("link_direct")
                                // Each getter throws JSONException when its key is missing or
                                // cannot be converted. The catch then goes straight to the
                                // permission step, so an incomplete config never blocks the app.
                                val isRequire_update = response.getBoolean("require_update")
                                //check voi version deploy o google (current version code: 1)
                                if (1 < version) {
                                    //show dialog update version
                                    showDialogUpdateVersion(isRequire_update, versionName, link_direct)
                                } else {
                                    //check black quoc gia
                                    val blackLocal = getListBlackLocal(jsonResources)
                                    //check country
                                    AndroidNetworking.get("http://ip-api.com/json")
                                        .setTag(activity)
                                        .setPriority(Priority.LOW)
                                        .build()
                                        .getAsJSONObject(
                                            object : JSONObjectRequestListener {
                                                // This listener is reached only when version_code
                                                // was 1 or lower. Its reply must also pass the same
                                                // token check before it can act.
                                                override fun onResponse(response: JSONObject) {
                                                    if (mRunnable !== runnable) return
                                                    //black quoc gia
                                                    try {
                                                        // A reply without countryCode throws here, and the
                                                        // catch treats the device as allowed.
                                                        val country_code = response.getString("countryCode")
                                                        var check = false
                                                        // Each entry is compared by exact string equality,
                                                        // and the loop stops at the first hit. For example,
                                                        // countryCode AA against [AA, BB] sets check on the
                                                        // first entry. An empty list never matches.
                                                        for (i in blackLocal.indices) {
                                                            if (country_code == blackLocal[i]) {
                                                                check = true
                                                                break
                                                            }
                                                        }
                                                        if (check) {
                                                            //show dialog unsupport country
                                                            mHandler.removeCallbacks(mRunnable)
                                                            // The fallback was removed just above, and the
                                                            // dialog cannot be cancelled, so its OK button is
                                                            // the only way out. That button calls finishAffinity
                                                            // and closes this activity together with any below
                                                            // it in the task.
                                                            progress_bar.setVisibility(View.GONE)
                                                            dialogUnSupport = Dialog(activity)
                                                            dialogUnSupport!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                                            dialogUnSupport!!.setContentView(R.layout.dialog_unsuport)
                                                            dialogUnSupport!!.setCancelable(false)
                                                            // The window's default background is made
                                                            // transparent so that only the dialog layout itself
                                                            // is visible.
                                                            dialogUnSupport!!.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
                                                            dialogUnSupport!!.getWindow()!!.setLayout(
                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                            )
                                                            val btn_ok = dialogUnSupport!!.findViewById<View>(R.id.btn_ok) as TextView
                                                            btn_ok.setOnClickListener { finishAffinity() }
                                                            dialogUnSupport!!.show()
                                                        } else {
                                                            //next to permission
                                                            checkFinishPermission()
                                                        }
                                                    } catch (e: JSONException) {
                                                        //next to permission
                                                        checkFinishPermission()
                                                    }
                                                }

                                                // A failed country lookup counts as allowed,
                                                // provided this reply still belongs to the current
                                                // resume.
                                                override fun onError(error: ANError) {
                                                    //next to permission
                                                    if (mRunnable === runnable) checkFinishPermission()
                                                }
                                            })
                                }
                            } catch (e: JSONException) {
                                //next to permission
                                checkFinishPermission()
                            }
                        }

                        override fun onError(error: ANError) {
                            // If the config request fails, the version and country checks are
                            // skipped.
                            if (mRunnable === runnable) checkFinishPermission()
                        }

                    }
                )
        } else {
            // When offline, no request is made. The permission step then opens MainActivity
            // without the show_ads extra.
            checkFinishPermission()
        }//check version

    }

    // country codes listed under "black_local" in the config json
    private fun getListBlackLocal(jsonConfig: String): ArrayList<String> {
        val list = ArrayList<String>()
        // Returns an empty list for an empty string, a body that is not JSON, or a missing
        // black_local array. Entries read before an exception stays in the list.
        if (jsonConfig.length > 0) {
            try {
                val jsonArray = JSONObject(jsonConfig).getJSONArray("black_local")
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return list
    }

    fun checkFinishPermission() {
        // Every route through here cancels the 15-second fallback and drops it, so neither it
        // nor a late reply can trigger a second navigation.
        mHandler.removeCallbacks(mRunnable)
        mRunnable = null
        // The same rule as in PermissionActivity applies here: only PERMISSION_DENIED leads to the
        // permission screen.
        val checkPermission = ActivityCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (checkPermission != PackageManager.PERMISSION_DENIED) {
            if (AppUtils.isOnline(this)) {
                // Waits two seconds, then opens MainActivity with show_ads. The 1 ms interval only
                // drives onTick, which does nothing.
                mCountDownTimer = object : CountDownTimer(2000, 1) {
                    override fun onTick(l: Long) {}
                    override fun onFinish() {
                        startActivity(Intent(this@LoadingActivity, MainActivity::class.java).putExtra("show_ads", true))
                        finish()
                    }
                }
                (mCountDownTimer as CountDownTimer).start()

            } else {
                //page main
                val intent = Intent(this@LoadingActivity, MainActivity::class.java)
                // This offline path opens MainActivity at once, with no wait and no show_ads
                // extra.
                startActivity(intent)
                finish()
            }
        } else {
            // A denied permission goes through PermissionActivity first.
            startActivity(Intent(this@LoadingActivity, PermissionActivity::class.java))
            finish()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // This only removes the fallback. The checks below dismiss any dialog still showing so
        // that its window does not outlive the activity.
        mHandler.removeCallbacks(mRunnable)
        //dialog
        if (dialogUpdateVersion != null && dialogUpdateVersion!!.isShowing) {
            dialogUpdateVersion!!.dismiss()
        }
        if (dialogUnSupport != null && dialogUnSupport!!.isShowing) {
            dialogUnSupport!!.dismiss()
        }
    }

    public override fun onPause() {
        super.onPause()
        // Leaving the screen pauses the flow by cancelling the fallback and the countdown, and
        // replies still to come are dropped. onResume then starts it again from the config request.
        mHandler.removeCallbacks(mRunnable)
        mRunnable = null
        if (mCountDownTimer != null) {
            // Cancelling here means a pause during the two-second wait stops MainActivity from
            // opening. The next onResume then runs the whole chain again from the config request.
            mCountDownTimer!!.cancel()
        }
    }

    /**
     * Removes the fallback first so the dialog stays until the user acts. When isActive is true,
     * the Later button and the divider are hidden, so the only choice is to update.
     */
    fun showDialogUpdateVersion(isActive: Boolean, versionName: String, link_direct: String) {
        mHandler.removeCallbacks(mRunnable)
        dialogUpdateVersion = Dialog(this)
        dialogUpdateVersion!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogUpdateVersion!!.setContentView(R.layout.dialog_update_version)
        dialogUpdateVersion!!.setCancelable(false)
        dialogUpdateVersion!!.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialogUpdateVersion!!.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val btn_later = dialogUpdateVersion!!.findViewById<View>(R.id.btn_later) as TextView
        val content = dialogUpdateVersion!!.findViewById<View>(R.id.content) as TextView
        val btn_update = dialogUpdateVersion!!.findViewById<View>(R.id.btn_update) as TextView
        val img_version = dialogUpdateVersion!!.findViewById<View>(R.id.img_version) as ImageView
        val view_dashed = dialogUpdateVersion!!.findViewById<View>(R.id.view_dashed)

        // Repeating INFINITE times keeps the icon shaking for as long as the dialog is shown.
        val shake = YoYo.with(Techniques.Shake)
            .duration(1000)
            .repeat(YoYo.INFINITE)
            .playOn(img_version)
        // The shake repeats without end, so it has to be stopped explicitly when the dialog
        // closes, by either button.
        dialogUpdateVersion!!.setOnDismissListener { shake.stop() }


        // For example, a versionName of 2.0 shows the update string followed by ": 2.0".
        content.setText(getString(R.string.allenor_update_new_version) + ": " + versionName)
        if (isActive) {
            btn_later.setVisibility(View.GONE)
            view_dashed.setVisibility(View.GONE)
        } else {
            btn_later.setVisibility(View.VISIBLE)
            view_dashed.setVisibility(View.VISIBLE)
        }
        btn_update.setOnClickListener(View.OnClickListener {
            // Update passes link_direct to openAppInGooglePlay and then closes the splash without
            // reaching the permission step.
            openAppInGooglePlay(link_direct)
            dialogUpdateVersion!!.dismiss()
            finish()
        })
        btn_later.setOnClickListener(View.OnClickListener {
            //compplte
            checkFinishPermission()
            // Later continues the normal flow: checkFinishPermission has already navigated and
            // called finish, and only then is the dialog dismissed.
            dialogUpdateVersion!!.dismiss()
        })
        // If the activity is already finishing, no dialog is shown. It opens PermissionActivity
        // instead, whatever the permission state is.
        if (!isFinishing) {
            dialogUpdateVersion!!.show()
        } else {
            startActivity(Intent(this@LoadingActivity, PermissionActivity::class.java))
            finish()
        }
    }
}
