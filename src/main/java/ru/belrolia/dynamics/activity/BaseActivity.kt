package ru.belrolia.dynamics.activity

import ru.belrolia.dynamics.BaseRiaActivity

/**
 * Base for the activities in this package; the EventBus registration comes from BaseRiaActivity.
 */
open class BaseActivity : BaseRiaActivity()
