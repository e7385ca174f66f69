/*
 * Builds Z-Wave command payloads as byte arrays. Each public static builder puts a command class
 * byte, a command byte and its arguments into a literal array, then passes it to FillCmd. FillCmd
 * returns a new array holding the same bytes, optionally followed by a trailing byte array the
 * caller supplies. No state is kept between calls, so the builders can be called in any order. The
 * first byte of each frame equals the hex value in the section comment above its builder, and the
 * second byte picks the command within that class.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.messages.ZWaveMessageConst;

public class ZwCommandClass implements ZWaveMessageConst
{
	/**
	 * Copies Cmd into a new array of equal length, byte for byte. The first two bytes are copied
	 * before the loop, so Cmd must hold at least two bytes: a shorter array throws
	 * ArrayIndexOutOfBoundsException and a null one throws NullPointerException. Every builder in
	 * this class passes a literal of two or more bytes.
	 */
	public static byte[] FillCmd(byte [] Cmd)
	{
		int i =0 , j = 0;
		byte [] res;
		res = new byte[Cmd.length];
		res[j++] = Cmd[i++];
		res[j++] = Cmd[i++];
		for( ; i < Cmd.length ; i++ )
			res[j++] = Cmd[i];
		return res;
	}

	/**
	 * Returns Cmd followed by ExtraCmd in one new array, for frames whose tail length is chosen by
	 * the caller. A null or empty ExtraCmd gives the same result as the one-argument overload. For
	 * example, Cmd {0x85,0x01,0x02} with ExtraCmd {0x05,0x07} gives {0x85,0x01,0x02,0x05,0x07}.
	 * Cmd needs the same two-byte minimum as above.
	 */
	public static byte[] FillCmd(byte [] ExtraCmd, byte [] Cmd)
	{
		int i =0 , j = 0;
		byte [] res;
		// The size chosen here and the null check before the append loop must agree; otherwise the
		// copy would run past the end or leave unused zero bytes at the tail.
		if( ExtraCmd != null )
			res = new byte[Cmd.length+ExtraCmd.length];
		else
			res = new byte[Cmd.length];
		res[j++] = Cmd[i++];
		res[j++] = Cmd[i++];
		for( ; i < Cmd.length ; i++ )
			res[j++] = Cmd[i];
		// j already points just past the last Cmd byte, so the extra bytes land directly after the
		// fixed part.
		if( ExtraCmd != null )
			for( i = 0; i < ExtraCmd.length; i++ )
				res[j++] = ExtraCmd[i];
		return res;
	}
	
	/**
	 * 0x20 COMMAND_CLASS_BASIC v1
	 */
	public static byte[] ZW_BasicSetFrame(byte Value)
	{
		// Value goes unchanged into the third byte. This three-byte pattern of class, command and
		// one argument repeats across most single-value set and report builders below.
		byte[] Cmd = { (byte)0x20, (byte)0x01, Value };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_BasicGetFrame()
	{
		byte[] Cmd = { (byte)0x20, (byte)0x02 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_BasicReportFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x20, (byte)0x03, Value };
		return FillCmd(Cmd);
	}
	/**
	 * 0x88 COMMAND_CLASS_PROPRIETARY
	 */
	public static byte[] ZW_PropietarySetFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x88, (byte)0x01, Value };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_PropietaryGetFrame()
	{
		byte[] Cmd = { (byte)0x88, (byte)0x02 };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_PropetaryReportFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x88, (byte)0x03, Value };
		return FillCmd(Cmd);
	}
	/**
	 * 0x25 COMMAND_CLASS_SWITCH_BINARY
	 */	
	public static byte[] ZW_BinarySwitchSetFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x25, (byte)0x01, Value };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_BinarySwitchGetFrame()
	{
		byte[] Cmd = { (byte)0x25, (byte)0x02 };
		return FillCmd(Cmd);
	}	

	public static byte[] ZW_BinarySwitchReportFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x25, (byte)0x03, Value };
		return FillCmd(Cmd);
	}
	/**
	 * 0x26 COMMAND_CLASS_SWITCH_MULTILEVEL
	 */	
	public static byte[] ZW_MultilevelSwitchSetFrame(byte	Value)
	{
		byte[] Cmd = { (byte)0x26, (byte)0x01, Value  };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_MultilevelSwitchGetFrame()
	{
		byte[] Cmd = { (byte)0x26, (byte)0x02  };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_MultilevelSwitchReportFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x26, (byte)0x03, Value  };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_MultilevelSwitchStartChangeFrame(byte Startinc, byte	startLevel)
	{
		byte[] Cmd = { (byte)0x26, (byte)0x04, Startinc, startLevel  };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_MultilevelSwitchStopChangeFrame()
	{
		byte[] Cmd = { (byte)0x26, (byte)0x05  };
		return FillCmd(Cmd);
	}
	/**
	 * 0x27 COMMAND_CLASS_SWITCH_ALL
	 */
	public static byte[] ZW_AllSwitchSetFrame(byte Mode)
	{
		byte[] Cmd = { (byte)0x27, (byte)0x01, Mode };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_AllSwitchGetFrame()
	{
		byte[] Cmd = { (byte)0x27, (byte)0x02 };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_AllSwitchReportFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x27, (byte)0x03, Value };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_AllSwitchOnFrame()
	{
		byte[] Cmd = { (byte)0x27, (byte)0x04  };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_AllSwitchOffFrame()
	{
		byte[] Cmd = { (byte)0x27, (byte)0x05 };
		return FillCmd(Cmd);
	}
	/**
	 * 0x30 COMMAND_CLASS_SENSOR_BINARY
	 */
	public static byte[] ZW_BinarySensorGetFrame()
	{
		byte[] Cmd = { (byte)0x30, (byte)0x02 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_BinarySensorReportFrame(byte Value)
	{
		byte[] Cmd = { (byte)0x30, (byte)0x03, Value };
		return FillCmd(Cmd);
	}
	/**
	 * 0x31 COMMAND_CLASS_SENSOR_MULTILEVEL
	 */
	public static byte[] ZW_MultilevelSensorGetFrame()
	{
		// Get and report in this class use commands 0x04 and 0x05, not the 0x02 and 0x03 used by
		// the classes above.
		byte[] Cmd = { (byte)0x31, (byte)0x04  };
		return FillCmd(Cmd);
	}


	/**
	 * Always yields eight bytes: class, command, Type, Prec, Size, then Value1 to Value3. The Size
	 * argument is copied as data only and does not change how many value bytes follow.
	 */
	public static byte[] ZW_MultilevelSensorReportFrame(byte Type,byte Prec,byte Size,byte	Value1,byte Value2,byte Value3)
	{
		byte[] Cmd = { (byte)0x31, (byte)0x05, Type,
                Prec, Size, Value1, Value2, Value3  };
		return FillCmd(Cmd);
	}
	/**
	 * 0x35 COMMAND_CLASS_METER_PULSE
	 */
	public static byte[] ZW_PulseMeterGetFrame()
	{
		byte[] Cmd = { (byte)0x35, (byte)0x04  };
		return FillCmd(Cmd);
	}


	/**
	 * The four count bytes are placed most significant first, so a count of 0x00012345 is passed
	 * as MSB 0x00, MidMSB 0x01, MidLSB 0x23, LSB 0x45.
	 */
	public static byte[] ZW_PulseMeterReportFrame(byte MSB, byte MidMSB, byte MidLSB, byte LSB)
	{
		byte[] Cmd = { (byte)0x35, (byte)0x05,MSB, MidMSB,
                MidLSB, LSB };
		return FillCmd(Cmd);

	}
	/**
	 * 0x86 COMMAND_CLASS_VERSION
	 */

	public static byte[] ZW_VersionGetFrame()
	{
		// Version commands run from 0x11 to 0x14 rather than starting at 0x01.
		byte[] Cmd = { (byte)0x86, (byte)0x11 };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_VersionReportFrame(byte appLibraryType,byte appProtocolVersion,byte appProtocolSubVersion,
			byte appFirmwareMasterID,byte appFirmwareID)
	{
		// Five one-byte fields follow the class and command bytes in argument order; the trailing
		// comma in the initializer adds no element, so the frame is seven bytes.
		byte[] Cmd =  {  (byte)0x86, (byte)0x12,appLibraryType, appProtocolVersion,
                appProtocolSubVersion, appFirmwareMasterID, appFirmwareID, };
		return FillCmd(Cmd);

	}


	public static byte[] ZW_VersionCommandClassGetFrame()
	{
		byte[] Cmd = { (byte)0x86, (byte)0x13 };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_VersionCommandClassReportFrame(byte appRequestedClassVersion,
			byte  appCommandClassAvailable)
	{
		byte[] Cmd = {(byte)0x86, (byte)0x14,appRequestedClassVersion,
                appCommandClassAvailable };
		return FillCmd(Cmd);

	}


	/**
	 * 0x70 COMMAND_CLASS_CONFIGURATION
	 */
	public static byte[] ZW_ConfigurationSetFrame(byte Parameter,long Value)
	{
		// Encodes Value in 1, 2 or 4 bytes, most significant first, and stores that count in Size,
		// which goes into the frame just before the value bytes. Unused ValN stay 0 and are left
		// out, because the array chosen below holds only Size value bytes.
		byte Val1 = 0, Val2 = 0, Val3 = 0, Val4 = 0;
		byte[] Cmd;
		byte Size;

		// Anything above 0xFFFF takes four bytes even if it fits in three, so 0x10000 becomes
		// 0x00,0x01,0x00,0x00. Only bits 0 to 31 are read: for Value 0x123456789 the top 0x1 is
		// dropped and the bytes are 0x23,0x45,0x67,0x89.
		if( Value > 0xFFFFL )
		{
			Val1 = (byte)(( Value>>24 ) & 0xFF);
			Val2 = (byte)(( Value>>16 ) & 0xFF);
			Val3 = (byte)(( Value>> 8 ) & 0xFF);
			Val4 = (byte)(( Value )     & 0xFF);
			Size = 4;
		}
		else
		if( Value > 0xFFL )
		{
			// Example: Value 0x1234 gives Val1 0x12, Val2 0x34 and Size 2.
			Val1 = (byte)(( Value>> 8 ) & 0xFF);
			Val2 = (byte)(( Value )     & 0xFF);
			Size = 2;
		}
		else
		{
			// Reached for 0 to 0xFF and also for any negative Value, since both comparisons above
			// are false for it; -1 then gives Size 1 and the single byte 0xFF.
			Val1 = (byte)(( Value )     & 0xFF);
			Size = 1;
		}

		// Each branch builds {0x70, 0x04, Parameter, Size, value bytes}; for Value 0x1234 that is
		// {0x70,0x04,Parameter,0x02,0x12,0x34}.
		if( Size == 4 )
		{
			byte[] Cmd1 = { (byte)0x70, (byte)0x04,Parameter,
                    Size, Val1, Val2, Val3, Val4};
			Cmd = Cmd1;
		}
		else if( Size == 2 )
		{
			byte[] Cmd2 = { (byte)0x70, (byte)0x04,
                    Parameter, Size, Val1, Val2};
			Cmd = Cmd2;
		}
		else // size = 1;
		{
			byte[] Cmd3 = { (byte)0x70, (byte)0x04,Parameter,
                    Size, Val1};
			Cmd = Cmd3;
		}

		return FillCmd(Cmd);

	}


	public static byte[] ZW_ConfigurationGetFrame(byte Parameter)
	{
		byte[] Cmd = { (byte)0x70, (byte)0x05, Parameter };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_ConfigurationReportFrame(byte Parameter,byte Size,byte Msb, byte Val2)
	{
		// Fixed six-byte layout with exactly two value bytes, Msb then Val2; Size is copied as
		// given and is not compared with them.
		byte[] Cmd = { (byte)0x70, (byte)0x06,Parameter, Size,
                Msb, Val2 };
		return FillCmd(Cmd);

	}
	/**
	 * 0x85 COMMAND_CLASS_ASSOCIATION
	 */
	public static byte[] ZW_AssociationGetGroupingsFrame()
	{
		byte[] Cmd = { (byte)0x85, (byte)0x05  };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_AssociationGetFrame(byte groupingIdentifier)
	{
		byte[] Cmd = { (byte)0x85, (byte)0x02, groupingIdentifier };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_AssociationSetFrame(byte groupingIdentifier, byte[] nodeId)
	{
		// The nodeId array is appended whole after groupingIdentifier, so one frame can carry any
		// number of node ids; a null or empty array gives a three-byte frame with no nodes.
		byte[] Cmd = { (byte)0x85, (byte)0x01, groupingIdentifier };
		return FillCmd(nodeId, Cmd);
	}

	public static byte[] ZW_AssociationReportFrame(byte groupingIdentifier, byte maxNodesSupported,
			byte reportsToFollow, byte nodeId)
	{
		byte[] Cmd = { (byte)0x85, (byte)0x03, groupingIdentifier,
                maxNodesSupported, reportsToFollow, nodeId};
		return FillCmd(Cmd);

	}


	public static byte[] ZW_AssociationRemoveFrame(byte groupingIdentifier, byte nodeId)
	{
		// A nodeId of 0 drops the node byte, giving {0x85,0x04,groupingIdentifier}. Any other
		// value, including negative bytes, is appended as a fourth byte.
		if( nodeId != 0 )
		{
			byte[] Cmd = { (byte)0x85, (byte)0x04, 
                    groupingIdentifier, nodeId  };
			return FillCmd(Cmd);
		}
		else
		{
			byte[] Cmd = { (byte)0x85, (byte)0x04, groupingIdentifier  };
			return FillCmd(Cmd);
		}
	}
	
	/**
	 * 0x73 COMMAND_CLASS_POWERLEVEL
	 */
	public static byte[] ZW_PowerLevelTestNodeSetFrame(byte	testNodeid, byte	powerLevel,
			byte	testFrameCount, byte	testNodeStatus)
	{
		byte[] Cmd = { (byte)0x73, (byte)0x04,testNodeid,
                powerLevel, testFrameCount, testNodeStatus};
		return FillCmd(Cmd);
	}

	public static byte[] ZW_PowerLevelTestNodeGetFrame()
	{
		byte[] Cmd = { (byte)0x73, (byte)0x05  };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_PowerLevelTestNodeReportFrame()
	{
		byte[] Cmd = { (byte)0x73, (byte)0x06  };
		return FillCmd(Cmd);
	}

	/**
	 * 0x21 COMMAND_CLASS_CONTROLLER_REPLICATION
	 */
	public static byte[] ZW_TransferGroupFrame(byte Group, byte Node, byte Timer)
	{
		byte[] Cmd = { (byte)0x21, (byte)0x31, Group, Node,
                Timer };
		return FillCmd(Cmd);
	}


	public static byte[] ZW_TransferSceneFrame(byte Scene, byte Group, byte Level, byte Timer)
	{
		byte[] Cmd = { (byte)0x21, (byte)0x33, Scene, Group,
                Level, Timer };
		return FillCmd(Cmd);
	}

	/**
	 * 0x75 COMMAND_CLASS_PROTECTION
	 */
	public static byte[] ZW_ProtectionSetFrame(byte state)
	{
		byte[] Cmd = { (byte)0x75, (byte)0x01, state };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_ProtectionGetFrame()
	{
		byte[] Cmd = { (byte)0x75, (byte)0x02 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_ProtectionReportFrame(byte state)
	{
		byte[] Cmd = { (byte)0x75, (byte)0x03, state };
		return FillCmd(Cmd);
	}

	/**
	 * 0x84 COMMAND_CLASS_WAKE_UP
	 */
	public static byte[] ZW_WakeUpSetFrame(byte Val1, byte Val2, byte Val3, byte node)
	{
		// Val1 to Val3 go in argument order before the node byte; the interval report below uses
		// the same layout with command 0x06 instead of 0x04.
		byte[] Cmd = { (byte)0x84, (byte)0x04, Val1, Val2,
                Val3, node };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_WakeUpGetFrame()
	{
		byte[] Cmd = { (byte)0x84, (byte)0x05 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_WakeUpIntervalReportFrame(byte Val1, byte Val2, byte Val3, byte node)
	{
		byte[] Cmd = { (byte)0x84, (byte)0x06, Val1, Val2,
                Val3, node };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_WakeUpNotificationFrame()
	{
		byte[] Cmd = { (byte)0x84, (byte)0x07  };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_WakeUpNoMoreFrame()
	{
		byte[] Cmd = { (byte)0x84, (byte)0x08 };
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x76 COMMAND_CLASS_LOCK
	 */
	public static byte[] ZW_LockSetFrame(byte state)
	{
		byte[] Cmd = { (byte)0x76, (byte)0x01, state };
		return FillCmd(Cmd) ;
	}

	public static byte[] ZW_LockGetFrame()
	{
		byte[] Cmd = { (byte)0x76, (byte)0x02 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_LockReportFrame(byte state)
	{
		byte[] Cmd = { (byte)0x76, (byte)0x03, state };
		return FillCmd(Cmd);
	}

	/**
	 * 0x80 COMMAND_CLASS_BATTERY
	 */
	public static byte[] ZW_BatteryGetFrame()
	{
		byte[] Cmd = { (byte)0x80, (byte)0x02 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_BatteryReportFrame(byte level)
	{
		byte[] Cmd  = { (byte)0x80, (byte)0x03, level };
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x81 COMMAND_CLASS_CLOCK
	 */
	public static byte[] ZW_ClockSetFrame(byte night, byte offsetdiv)
	{
		byte[] Cmd = { (byte)0x81, (byte)0x04, night, offsetdiv };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_ClockGetFrame()
	{
		byte[] Cmd = { (byte)0x81, (byte)0x05 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_ClockReportFrame(byte night, byte offsetdiv)
	{
		byte[] Cmd  = { (byte)0x81, (byte)0x06, night, offsetdiv };
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x72 COMMAND_CLASS_MANUFACTURER_SPECIFIC_V2
	 */

	public static byte[] ZW_ManufacturerSpecificGetFrame()
	{
		byte[] Cmd = { (byte)0x72, (byte)0x04 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_ManufacturerSpecificReportFrame(byte manufacturerId1,byte manufacturerId2,
			byte productType1,byte productType2,byte productId1,byte productId2)
	{
		byte[] Cmd = {(byte)0x72, (byte)0x05,
                manufacturerId1,manufacturerId2, productType1, productType2, productId1, productId2  };
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x73 COMMAND_CLASS_POWERLEVEL
	 */
	public static byte[] ZW_PowerLevelSetFrame(byte powerLevel, byte timeOut)
	{
		// Shares class byte 0x73 with the test-node builders earlier. These use commands 0x01 to
		// 0x03 and those use 0x04 to 0x06, so no two of them give the same first two bytes.
		byte[] Cmd = { (byte)0x73, (byte)0x01,powerLevel, timeOut };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_PowerLevelGetFrame()
	{
		byte[] Cmd = { (byte)0x73, (byte)0x02  };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_PowerLevelReportFrame(byte powerLevel, byte timeOut)
	{
		byte[] Cmd = { (byte)0x73, (byte)0x03,powerLevel, timeOut };
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x60 COMMAND_CLASS_MULTI_INSTANCE
	 */
	
	public static byte[] ZW_MultiInstanceGetFrame(byte endPoint)
	{
		byte[] Cmd = { (byte)0x60, (byte)0x04,endPoint };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_MultiInstanceReportFrame(byte endPoint, byte cc)
	{
		byte[] Cmd = { (byte)0x60, (byte)0x05,endPoint, cc};
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x94 COMMAND_CLASS_SIMPLE_AV_CONTROL
	 */
	
	public static byte[] ZW_SimpleAVControlSetFrame(byte endPoint, byte Instance,
			 byte frameCtrl1, byte frameCtrl2, byte[] keyCount)
	{
		// keyCount is appended after the six fixed bytes; a null keyCount yields exactly those
		// six.
		byte[] Cmd = { (byte)0x94, (byte)0x01,endPoint, 
                Instance, frameCtrl1, frameCtrl2};
		return FillCmd(keyCount, Cmd);
	}
	
	public static byte[] ZW_SimpleAVControlGetFrame()
	{
		byte[] Cmd = { (byte)0x94, (byte)0x02 };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_SimpleAVControlReportFrame(byte nodesSupported)
	{
		byte[] Cmd = { (byte)0x94, (byte)0x03,nodesSupported };
		return FillCmd(Cmd);
	}
	
	public static byte[] ZW_SimpleAVControlSupportedGetFrame(byte reportsToFollow)
	{
		byte[] Cmd = { (byte)0x94, (byte)0x04,
                reportsToFollow };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_SimpleAVControlSupportedReportFrame(byte reportsToFollow, byte[] keyCount)
	{
		// The fixed part is three bytes, and keyCount follows it unchanged, or nothing follows if
		// it is null.
		byte[] Cmd = { (byte)0x94, (byte)0x05,
                reportsToFollow};
		return FillCmd(keyCount, Cmd );
	}
	
	/**
	 * 0x95 COMMAND_CLASS_AV_CONTENT_DIRECTORY_MD
	 */
	
	public static byte[] ZW_AVContentBrowseMediaMDGet(byte BrowseTag, byte BrowseInt,
			byte BrowseStartIdx, byte BrowseCountInt, byte vendorIDInt)
	{
		byte[] Cmd = { (byte)0x95, (byte)0x02,BrowseTag, 
                BrowseInt, BrowseStartIdx, BrowseCountInt, vendorIDInt};
		return FillCmd(Cmd);
	}
	
	public static byte[] ZW_AVContentBrowseMediaMDReportFirst(byte BrowseTagEcho, byte BrowseCountEcho,
			byte BrowseStartIdxEcho, byte BrowseTotalCountEcho, byte BrowseReportCount, byte BrowseStartIdxReport,
			byte BrowseSetSizeReport, byte ClassTagReportInt, byte ResourceTagReportInt, byte UrlDataLenEchoSec,
			byte UrlDataLenEchoFst, byte[] UrlDataEcho)
	{
		// Eleven fixed fields follow the class and command bytes, and UrlDataEcho is appended
		// after them. The frame is therefore 13 bytes plus the length of UrlDataEcho, or 13 when
		// it is null.
		byte[] Cmd = { (byte)0x95, (byte)0x03,
                BrowseTagEcho, BrowseCountEcho, BrowseStartIdxEcho, BrowseTotalCountEcho, BrowseReportCount,
                BrowseStartIdxReport, BrowseSetSizeReport, ClassTagReportInt, ResourceTagReportInt, UrlDataLenEchoSec,
                UrlDataLenEchoFst};
		return FillCmd(UrlDataEcho,Cmd);
	}
	
	public static byte[] ZW_AVContentBrowseMediaMDReportCont(byte BrowseTagEcho, byte UrlDataLenEcho2Byte,
			byte UrlDataLenEcho1Byte, byte[] UrlDataEcho)
	{
		// Uses the same command byte 0x03 as the first-report builder, but only BrowseTagEcho and
		// the two length bytes come before the appended URL data, giving five fixed bytes.
		byte[] Cmd = { (byte)0x95, (byte)0x03,
                BrowseTagEcho, UrlDataLenEcho2Byte, UrlDataLenEcho1Byte };
		return FillCmd(UrlDataEcho,Cmd);
	}
	
	public static byte[] ZW_AVContentMatchItemToRendererMDGet(byte RendererId, byte URLStringEchoLenght)
	{
		byte[] Cmd = { (byte)0x95, (byte)0x07,
                RendererId, URLStringEchoLenght   };
		return FillCmd(Cmd);
	}
	
	public static byte[] ZW_AVContentMatchItemToRendererMDReport2Byte(byte URLStringEchoLength2Byte,
			byte URLStringEchoLength1Byte, byte MetaDataEcho, byte URLStringEcho)
	{
		byte[] Cmd = { (byte)0x95, (byte)0x08,
                URLStringEchoLength2Byte, URLStringEchoLength1Byte, MetaDataEcho, URLStringEcho};
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x97 COMMAND_CLASS_AV_CONTENT_SEARCH_MD
	 */
	public static byte[] ZW_AVContentSearchMDGet(byte SearchString, byte SearchStringEcho,
			byte SearchCount, byte SearchTagInt, byte StartIdxInt, byte vendorIDInt, byte [] ClassTagInt)
	{
		// Six one-byte fields follow the class and command bytes, then the ClassTagInt array if it
		// is not null, so the frame is eight bytes plus its length.
		byte[] Cmd = { (byte)0x97, (byte)0x01,
			   	SearchString, SearchStringEcho, SearchCount, SearchTagInt, StartIdxInt, vendorIDInt};
		
		return FillCmd(ClassTagInt, Cmd);
	}

	public static byte[] ZW_AVContentSearchMDReport(byte SearchTagEcho, byte NumReturnedItems, 
			byte TotalMatchedItems, byte UpdateId, byte ResponseToSearchEchoString)
	{
		byte[] Cmd = { (byte)0x97, (byte)0x02,
			   	SearchTagEcho, NumReturnedItems, TotalMatchedItems, UpdateId, ResponseToSearchEchoString};
		return FillCmd(Cmd);
	}
	
	/**
	 * 0x96 COMMAND_CLASS_AV_RENDERER_STATUS
	 */
	public static byte[] ZW_AVRendererStatusGet(byte PropertyID)
	{
		byte[] Cmd = { (byte)0x96, (byte)0x01, PropertyID };
		return FillCmd(Cmd);
	}

	public static byte[] ZW_AVRendererStatusReport(byte InstanceID, byte PropertyListCount,
					byte PropertyID, byte PropertyValLen2Byte, byte PropertyValLen1Byte)
	{
		// Seven fixed bytes. No property value bytes follow the two length bytes, since this
		// builder takes none.
		byte[] Cmd = { (byte)0x96, (byte)0x02,
                InstanceID, PropertyListCount, PropertyID, PropertyValLen2Byte, PropertyValLen1Byte };
		return FillCmd(Cmd);
	}
}
