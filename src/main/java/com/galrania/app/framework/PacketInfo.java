/*
 * Mutable set of connection settings for one packet: server addresses and port, timeouts,
 * transport protocol, payload format, HTTP method and a command-type flag. Packet creates one per
 * instance with the defaults below, and its factories switch only the packet type to JSON. Every
 * other field stays at its default unless a setter is called.
 */
package com.galrania.app.framework;

public class PacketInfo {
	
	/**
	 * 5*1000 = 5000 and 30*1000 = 30000; these constants only seed the per-instance fields, so a
	 * value passed to a setter does not alter them.
	 */
	public static final int 	CONNECT_TIMEOUT					= 5*1000;					// connect timeout
	public static final int 	RECEIVE_TIMEOUT					= 30*1000;					// receive timeout
	
	/**
	 * Protocol, packet type and HTTP method are plain ints with no range check in the setters, so
	 * a value outside these constants is stored as is.
	 */
	public static final int 	Protocol_TCP					= 0;						// TCP protocol
	public static final int 	Protocol_HTTP					= 1;						// HTTP protocol
	
	public static final int 	PACKET_TYPE_CUSTOM				= 0;						// custom type
	public static final int		PACKET_TYPE_XML					= 1;						// xml type
	public static final int 	PACKET_TYPE_JSON				= 2;						// Json type

	public static final int 	Method_GET						= 1;						// http get method
	public static final int 	Method_POST						= 2;						// http post string method
	public static final int 	Method_POST_FORM                = 3;						// http post form method
	
	private String				masterip						= "";						// master ip address
	private String				slaveip							= "";						// slave ip address
	/**
	 * Defaults to TCP on port 9000 with empty addresses and a custom packet type until a setter
	 * changes them.
	 */
	private int					port							= 9000;						// server port
	private int					connect_Timeout					= CONNECT_TIMEOUT;			// connect timeout
	private int					receive_Timeout					= RECEIVE_TIMEOUT;			// receive timeout
	private int					protocol						= Protocol_TCP;				// data communication type
	private int					packetType						= PACKET_TYPE_CUSTOM;		// packet type
	private int					httpMethod						= Method_GET;				// valid only for HTTP
	/**
	 * Starts false; this class only stores the flag and never reads it itself.
	 */
	private boolean				cmdTypeUseful					= false;
	
    public PacketInfo(){}

    public String getMasterip() {
        return masterip;
    }

    public void setMasterip(String masterip) {
        this.masterip = masterip;
    }

    public String getSlaveip() {
        return slaveip;
    }

    public void setSlaveip(String slaveip) {
        this.slaveip = slaveip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getConnect_Timeout() {
        return connect_Timeout;
    }

    public void setConnect_Timeout(int connect_Timeout) {
        this.connect_Timeout = connect_Timeout;
    }

    public int getReceive_Timeout() {
        return receive_Timeout;
    }

    public void setReceive_Timeout(int receive_Timeout) {
        this.receive_Timeout = receive_Timeout;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public int getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    public boolean isCmdTypeUseful() {
		return cmdTypeUseful;
	}


	public void setCmdTypeUseful(boolean cmdTypeUseful) {
		this.cmdTypeUseful = cmdTypeUseful;
	}



	@Override
    public String toString()
    {
        // Lists every field in declaration order, each as name=value, with the two addresses in
        // single quotes.
        String ret = "PacketInfo{";
        ret += "masterip='" + masterip + '\'';
        ret += ", slaveip='" + slaveip + '\'';
        ret += ", port=" + port;
        ret += ", connect_Timeout=" + connect_Timeout;
        ret += ", receive_Timeout=" + receive_Timeout;
        ret += ", protocol=" + protocol;
        ret += ", packetType=" + packetType;
        ret += ", httpMethod=" + httpMethod;
        ret += ", cmdTypeUseful=" + cmdTypeUseful;
        ret += '}';
        return ret;
    }
}
