/*
 * Holds a JSON products list; toString labels it Products.
 */
package unnamed

data class ProductsResponse(
    @field:JsonName("products")
    val products: List<Purchase>,
) {
    override fun toString(): String = "Products(products=$products)"
}
