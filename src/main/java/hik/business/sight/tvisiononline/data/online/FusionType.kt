/*
 * Lists fusion and palette modes, each carrying a fixed integer code from 0 to 9 that is read
 * through getValue.
 */
package hik.business.sight.tvisiononline.data.online

enum class FusionType(private val value: Int) {

    //热成像
    ThermalImaging(0),
    Fuse(1),
    Pip(2),

    VisibleLight(3),
    FuseBlackWhite(4),
    Meadow(5),
    Desert(6),
    Snowfield(7),
    Ocean(8),
    City(9);

    fun getValue(): Int {
        return value
    }
}
