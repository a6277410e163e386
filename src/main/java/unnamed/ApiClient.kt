package unnamed

/** The storm tracker's client of the backend's location endpoints. */
class ApiClient(val api: LocationNotificationApi)
