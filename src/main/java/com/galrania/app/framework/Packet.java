/*
 * Wraps a command's JSON payload together with its transport settings. Both factories build a
 * fresh Packet, mark its PacketInfo as JSON and attach a JsonData made from the command type.
 * parse also fills that JsonData with the server's reply, so callers read responses through
 * getJsonData.
 */
package com.galrania.app.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class Packet {

	/**
	 * Equals 1024*8 = 8192.
	 */
	public static final int 	MAX_READBUFFER					= 1024*8;					// max buffer size
	
	private JsonData			jsonData						= null;						// data obj
	private PacketInfo			packetInfo						= new PacketInfo();
	
	// ================factory function(always builds a JSON packet)================
    public static Packet create(int iPacketType, String sCmdtype)
    {
        Packet packet = new Packet();
        // The iPacketType argument is not read; the packet type set below is always JSON.
        packet.jsonData = JsonData.create(sCmdtype);
        packet.packetInfo.setPacketType(PacketInfo.PACKET_TYPE_JSON);
        return packet;
    }
    
    // ================factory function(parses the response into a JSON packet)================
    public static Packet parse(int iPacketType, String cmdtype, String inData) throws ParseException
    {
        Packet packet = new Packet();
        packet.packetInfo.setPacketType(PacketInfo.PACKET_TYPE_JSON);
        packet.jsonData = JsonData.create(cmdtype);
        try {
            packet.jsonData.setResponseData( new JSONObject(inData) );
        } catch(JSONException e) {
            throw new ParseException("json data invalid!");
        }
        return packet;
    }
    
    public Packet(){}
    
    public JsonData getJsonData(){
		return jsonData;
	}

	public void setJsonData(JsonData jsonData){
		this.jsonData = jsonData;
	}

    public PacketInfo getPacketInfo() {
        return packetInfo;
    }

    public void setPacketInfo(PacketInfo packetInfo) {
        this.packetInfo = packetInfo;
    }
}
