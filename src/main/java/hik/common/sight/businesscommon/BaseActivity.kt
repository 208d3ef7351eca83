/*
 * Base activity that initializes SettingConfig with the application on every onCreate, including
 * recreation, before subclasses set their content.
 */
package hik.common.sight.businesscommon

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingConfig.getInstance().let {
            //进入应用，初始化环境
            it.initialize(application)
        }
    }

    companion object
}
