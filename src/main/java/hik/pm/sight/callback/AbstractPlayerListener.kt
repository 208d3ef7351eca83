package hik.pm.sight.callback

import n.a.e.a.a.a.b.b
import n.a.e.a.a.a.g.f_2

// No-op base so subclasses override only the callbacks they need
abstract class AbstractPlayerListener : b<n.a.e.a.a.a.e.b> {
    /**
     * Every callback here is empty, so events a subclass doesn't override are dropped silently,
     * and overrides need not call super.
     */
    override fun a(cloudPlayer: n.a.e.a.a.a.e.b?) {
    }

    override fun b(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun v(player: n.a.e.a.a.a.e.b?) {
    }

    override fun c(player: n.a.e.a.a.a.e.b?) {
    }

    override fun B(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun d(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun e(player: n.a.e.a.a.a.e.b?) {
    }

    override fun s(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun r(player: n.a.e.a.a.a.e.b?, recordSpeed: n.a.e.a.a.a.g.a?) {
    }

    override fun f(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun N(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun o(player: n.a.e.a.a.a.e.b?) {
    }

    override fun L(player: n.a.e.a.a.a.e.b?, info: f_2?, state: n.a.e.a.a.a.g.a?) {
    }

    override fun h(player: n.a.e.a.a.a.e.b?) {
    }

    override fun i(player: n.a.e.a.a.a.e.b?) {
    }

    override fun k(player: n.a.e.a.a.a.e.b?) {
    }

    override fun w(player: n.a.e.a.a.a.e.b?) {
    }

    override fun u(player: n.a.e.a.a.a.e.b?) {
    }

    override fun l(player: n.a.e.a.a.a.e.b?) {
    }

    override fun p(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun q(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun I(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun m(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun F(player: n.a.e.a.a.a.e.b?) {
    }

    override fun x(player: n.a.e.a.a.a.e.b?, info: n.a.a.a.d.a.b?) {
    }

    override fun t(player: n.a.e.a.a.a.e.b?) {
    }

    override fun y(player: n.a.e.a.a.a.e.b?) {
    }

    /**
     * These parameters are non-null, so Kotlin checks them on entry and a null argument throws
     * NullPointerException even though the body is empty.
     */
    override fun z(player: n.a.e.a.a.a.e.b, recordFile: f_2) {
    }

    override fun E(player: n.a.e.a.a.a.e.b?) {
    }

    override fun G(player: n.a.e.a.a.a.e.b?, errorCode: Int) {
    }

    override fun H(player: n.a.e.a.a.a.e.b?) {
    }
}
