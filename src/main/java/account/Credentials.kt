/*
 * Holds a username and password pair; both stay null until assigned.
 */
package account

class Credentials {
    var username: String? = null
    var password: String? = null
}
