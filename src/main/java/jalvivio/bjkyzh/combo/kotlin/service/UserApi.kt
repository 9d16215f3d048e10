package jalvivio.bjkyzh.combo.kotlin.service

import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

/**
 * Account calls; every method reports through DataCallback and returns nothing.
 */
interface UserApi {
    fun accountRegister(account: String, password: String, code: String, callback: DataCallback)
    fun addAddress(address: String, callback: DataCallback)
    fun balance(callback: DataCallback)
    /**
     * Binding takes the code sent by bindEmailCode and a type whose values are not defined here.
     */
    fun bindEmail(email: String, type: Int, code: String, callback: DataCallback)
    fun bindEmailCode(email: String, callback: DataCallback)
    fun bindPhone(phone: String, type: Int, code: String, callback: DataCallback)
    fun bindPhoneCode(phone: String, callback: DataCallback)
    /**
     * Address ids are Strings here, while game ids elsewhere are often Int.
     */
    fun changeAddress(addressId: String, address: String, callback: DataCallback)
    fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String, callback: DataCallback)
    fun changeUserInfo(info: String, callback: DataCallback)
    /**
     * gameId is a String here, unlike the Int gameId in GameApi.
     */
    fun collect(gameId: String, type: Int, callback: DataCallback)
    fun collectCancel(gameId: String, type: Int, callback: DataCallback)
    fun deleteAddress(addressId: String, callback: DataCallback)
    fun getRegCode(phone: String, callback: DataCallback)
    fun guestLogin(callback: DataCallback)
    fun login(account: String, password: String, callback: DataCallback)
    fun myCollect(page: Int, pageSize: Int, callback: DataCallback)
    fun myLastplay(page: Int, pageSize: Int, callback: DataCallback)
    fun refreshUserInfo(callback: DataCallback)
    /**
     * Unlike accountRegister, register also takes a confirmation password, phone and email.
     */
    fun register(account: String, password: String, confirmPassword: String, phone: String, email: String, code: String, callback: DataCallback)
    fun safety(callback: DataCallback)
    fun selectAddress(callback: DataCallback)
    fun userInfo(callback: DataCallback)

}
