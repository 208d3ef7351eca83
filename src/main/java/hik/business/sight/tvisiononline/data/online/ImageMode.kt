/*
 * Three image modes, each tagged with a private integer code.
 */
package hik.business.sight.tvisiononline.data.online

enum class ImageMode(private val code: Int) {
    Pseudo(1), Fuse(2), PseudoFuse(3)
}
