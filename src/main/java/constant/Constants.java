/*
 * Groups integer request, result and activity-type codes into nested interfaces, whose fields are
 * implicitly public static final. Every value across the three groups is distinct, so a code
 * cannot be mistaken for one from another group.
 */
package constant;

public interface Constants {
	interface REQUEST {
		int PICK_IMG = 0x1040;
		int CROP_IMG = 0x1042;
		int From_SDCard = 0x1050;
		int From_Camera = 0x1051;
		int SelectGift = 0x1060;
		int PICK_CITY = 0x1041;

	}
	interface RESULT {
		int RESULT_OK = 0x1000;
		int RESULT_FAIL = 0x1001;
		int RESULT_ERR = 0x1002;
		int RESULT_EMPTY = 0x1003;
		
		int RESULT_REFRESH_OK = 0x1011;
		int RESULT_REFRESH_FAIL = 0x1012;
		int RESULT_REFRESH_ERR = 0x1013;
		
		int RESULT_MORE_OK = 0x1014;
		int RESULT_MORE_FAIL = 0x1015;
		int RESULT_MORE_ERR = 0x1016;
		
		int RESULT_ALTER = 0x1010;

	}
	interface ACTIVITY_TYPE{
		int Register = 0x2001;
		int ResetPwd = 0x2002;
		int Message = 0x2003;
		int ExtraIncome= 0x2004;
		int FragmentUser= 0x2005;
	
		int Recommend= 0x2010;
		int Current = 0x2011;
		int PocketMoney= 0x2012;
		int Regular= 0x2013;
		
	}

}
