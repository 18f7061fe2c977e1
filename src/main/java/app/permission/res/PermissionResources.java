/*
 * Holds fixed int resource identifiers: one per permission group label named in the comments, plus
 * an undefined fallback and a jump-failure entry. Because the values are fixed in code, they
 * resolve correctly only while they match the ids in the app's compiled resources.
 */
package app.permission.res;

public final class PermissionResources {
	/** 日历 */
	public static final int permission_calender = 2131689637;
	/** 电话 */
	public static final int permission_call = 2131689638;
	/** 相机 */
	public static final int permission_camera = 2131689639;
	/** 通讯录 */
	public static final int permission_contact = 2131689640;
	/** 跳转失败 */
	public static final int permission_jump_failed = 2131689641;
	/**  定位*/
	public static final int permission_location = 2131689642;
	/** 麦克风 */
	public static final int permission_microphone = 2131689643;
	/**  电话状态*/
	public static final int permission_phone_status = 2131689644;
	/** 传感器 */
	public static final int permission_sensor = 2131689645;
	/** 短信 */
	public static final int permission_sms = 2131689646;
	/** 存储 */
	public static final int permission_storage = 2131689647;
	/**  未定义*/
	public static final int permission_undefined = 2131689648;
}
