package com.garnerix.evoleon.project.services;

/**
 * Cette interface rassemble les constantes utiles pour gerer l'interaction avec
 * les services serveur.
 */
public interface IServicesConstants {

	/** The url protocol http. */
	public String URL_Protocol_http = "http://";

	/** The url protocol https. */
	public String URL_Protocol_https = "https://";

	/** The url protocol ftp. */
	public String URL_Protocol_ftp = "ftp://";

	/** The url suffix service. */
	public String URL_Suffix_Service = "/ServiceServlet";

	/** The json method service list. */
	public String JSONMethod_serviceList = "getServiceList";

	/** The jsontag service list. */
	public String JSONTAG_ServiceList = "serviceList";

	/** The jsontag servicename. */
	public String JSONTAG_ServiceName = "serviceName";

	/** The jsontag service content type. */
	public String JSONTAG_ServiceContentType = "serviceContentType";

	/** The jsontag service description. */
	public String JSONTAG_ServiceDescription = "serviceDescription";

	/** The jsontag service in parameters. */
	public String JSONTAG_ServiceInParameters = "serviceInParameters";

	/** The jsontag service out parameters. */
	public String JSONTAG_ServiceOutParameters = "serviceOutParameters";

	/**
	 * These names are sent to the server as they stand. Changing a value here changes what the
	 * server receives.
	 */
	public String JSONTAG_MethodName = "method";

	public String JSONTAG_MethodParams = "params";

	/**
	 * The login, password and requested service are passed under these parameter names.
	 */
	public String URL_Param_login = "login";

	public String URL_Param_pw = "password";

	public String URL_Param_service = "service";
	
}
