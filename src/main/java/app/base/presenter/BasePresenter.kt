package app.base.presenter

/**
 * The screen sets [view] to itself, then calls [initCallbacks].
 */
abstract class BasePresenter<V : Any> {
    /**
     * Reading view before the screen assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var view: V

    open fun initCallbacks() {}
}
