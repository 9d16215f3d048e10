/*
 * Declares account calls for login and registration, email and phone binding, addresses,
 * collections and play history, and profile and password changes. Every method returns nothing and
 * takes a DataCallback as its final parameter.
 */
package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

interface UserApi {
    fun accountRegister(account: String, password: String, member: String, callback: DataCallback)
    fun addAddress(address: String, callback: DataCallback)
    fun balance(callback: DataCallback)
    /**
     * Binding takes the code sent by bindEmailCode and the session id that came with it.
     */
    fun bindEmail(email: String, code: Int, sessionId: String, callback: DataCallback)
    fun bindEmailCode(email: String, callback: DataCallback)
    /**
     * Same shape as bindEmail: the target, an Int code and a session id string.
     */
    fun bindPhone(phone: String, code: Int, sessionId: String, callback: DataCallback)
    fun bindPhoneCode(phone: String, callback: DataCallback)
    fun changeAddress(address: String, addressId: String, callback: DataCallback)
    fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String, callback: DataCallback)
    fun changeUserInfo(info: String, callback: DataCallback)
    /**
     * collect and collectCancel share the gameId and Int type pair, so one item is addressed the
     * same way in both.
     */
    fun collect(gameId: String, type: Int, callback: DataCallback)
    fun collectCancel(gameId: String, type: Int, callback: DataCallback)
    /**
     * Addresses are named by addressId here and in changeAddress, while addAddress takes only the
     * address text.
     */
    fun deleteAddress(addressId: String, callback: DataCallback)
    fun getRegCode(phone: String, callback: DataCallback)
    fun guestLogin(callback: DataCallback)
    fun login(account: String, password: String, callback: DataCallback)
    fun myCollect(type: Int, page: Int, callback: DataCallback)
    fun myLastplay(type: Int, page: Int, callback: DataCallback)
    fun refreshUserInfo(callback: DataCallback)
    /**
     * Unlike accountRegister, register takes a phone, an invite code and the SMS code with its session id.
     */
    fun register(phone: String, password: String, inviteCode: String, sessionId: String, code: String, member: String, callback: DataCallback)
    fun safety(callback: DataCallback)
    fun selectAddress(callback: DataCallback)
    fun userInfo(callback: DataCallback)

}
