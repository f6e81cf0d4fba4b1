/*
 * Serves the steps of a vehicle picker. Types, categories, selectable engine indexes and brands
 * come locally from enums. Models, years, versions and characteristics for cars and trucks are
 * fetched from the server. Each query method first registers a request listener under a request
 * id, then queues a GET request with the same id, its query parameters and an access token, so the
 * reply reaches a response handler wrapping the caller's listener. Car queries key on brand and
 * engine index and truck queries on truck type and brand, and each later step adds the model and
 * then the year. Characteristics requests use only the version's dqIndex, carried in the URL
 * instead of query parameters.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleCategory
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.enums.VehicleType
import com.melnebex.drivekit.vehicle.picker.CarVehicleCharacteristicsQueryListener
import com.melnebex.drivekit.vehicle.picker.TruckVehicleCharacteristicsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehicleModelsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehicleYearsQueryListener

object DriveKitVehiclePicker {

    /**
     * Returns a fresh mutable list of every VehicleType, so callers may edit it without touching
     * the enum.
     */
    fun getTypes():MutableList<VehicleType>{
        return VehicleType.values().toMutableList()
    }

    fun getCategories(vehicleType: VehicleType):List<VehicleCategory>{
        return VehicleCategory.getCategories(vehicleType)
    }

    fun getEnginesIndex(vehicleType: VehicleType):List<VehicleEngineIndex>{
        // Drops engine indexes for which isSelectable returns false, so pickers offer only the
        // remaining entries.
        return VehicleEngineIndex.getEnginesIndex(vehicleType).filter { it.isSelectable() }
    }

    fun getBrands(vehicleType: VehicleType):List<VehicleBrand>{
       return VehicleBrand.getBrands(vehicleType)
    }

    fun getCarModels(brand: VehicleBrand, engineIndex: VehicleEngineIndex, listener: VehicleModelsQueryListener) {
        // The listener is registered before addRequest so it is in place before any reply can
        // arrive; both calls must use the same id from getCarModelsRequestId.
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getCarModelsRequestId(brand, engineIndex),
            VehicleModelsRequestListener(VehicleModelsResponseHandler(brand, engineIndex, listener)))
        val queryParams = HashMap<String, String>()
        queryParams["brand"] = brand.value
        // Sent as the decimal text of the engine index's value, not its enum name.
        queryParams["engineIndex"] = engineIndex.value.toString()
        NetworkingTaskManager.addRequest(
            Method.GET, VehicleRequestHelper.getCarModelsUrl(),
            VehicleRequestHelper.getCarModelsRequestId(brand, engineIndex), null, queryParams = queryParams, null, needAccessToken = true)
    }

    fun getTruckModels(truckType: TruckType, brand: VehicleBrand, listener: VehicleModelsQueryListener) {
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getTruckModelsRequestId(brand, truckType),
            VehicleModelsRequestListener(VehicleModelsResponseHandler2(truckType, brand, listener)))
        val queryParams = HashMap<String, String>()
        queryParams["brand"] = brand.value
        // Trucks are filtered by the TruckType enum constant name, so renaming a constant changes
        // what the server receives.
        queryParams["type"] = truckType.name
        NetworkingTaskManager.addRequest(
            Method.GET, VehicleRequestHelper.getTruckModelsUrl(),
            VehicleRequestHelper.getTruckModelsRequestId(brand, truckType), null, queryParams = queryParams, null, needAccessToken = true)
    }

    fun getCarYears(brand: VehicleBrand, engineIndex: VehicleEngineIndex,
                    model: String, listener: VehicleYearsQueryListener) {
        // The model goes into both the request id and the query, so this listener is filed under
        // an id built from brand, engine index and model.
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getCarYearsRequestId(brand, engineIndex, model),
            VehicleYearsRequestListener(VehicleYearsResponseHandler(brand, engineIndex, model, listener)))
        val queryParams = HashMap<String, String>()
        queryParams["brand"] = brand.value
        queryParams["engineIndex"] = engineIndex.value.toString()
        queryParams["model"] = model
        NetworkingTaskManager.addRequest(Method.GET,
            VehicleRequestHelper.getCarYearsUrl(),
            VehicleRequestHelper.getCarYearsRequestId(brand, engineIndex, model),
            null,
            queryParams = queryParams,
            null,
            needAccessToken = true)
    }

    fun getTruckYears(truckType: TruckType, brand: VehicleBrand,
                    model: String, listener: VehicleYearsQueryListener) {
        // Unlike the car path, the result is routed through TruckYearsResponseHandler, which
        // receives the truck type in place of an engine index.
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getTruckYearsRequestId(brand, truckType, model),
            VehicleYearsRequestListener(TruckYearsResponseHandler(truckType, brand, model, listener)))
        val queryParams = HashMap<String, String>()
        queryParams["brand"] = brand.value
        queryParams["type"] = truckType.name
        queryParams["model"] = model
        NetworkingTaskManager.addRequest(Method.GET,
            VehicleRequestHelper.getTruckYearsUrl(),
            VehicleRequestHelper.getTruckYearsRequestId(brand, truckType, model),
            null,
            queryParams = queryParams,
            null,
            needAccessToken = true)
    }


    fun getCarVersions(brand: VehicleBrand, engineIndex: VehicleEngineIndex, model: String, year: String,
                       listener: VehicleVersionsQueryListener) {
        // The version query needs all earlier choices, and year is passed through as the caller's
        // string with no checks.
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getCarVersionsRequestId(brand, engineIndex, model, year),
            VehicleVersionsRequestListener(VehicleVersionsResponseHandler(brand, engineIndex, model,
                year, listener))
        )
        val queryParams = HashMap<String, String>()
        queryParams["brand"] = brand.value
        queryParams["engineIndex"] = engineIndex.value.toString()
        queryParams["model"] = model
        queryParams["year"] = year
        NetworkingTaskManager.addRequest(
            Method.GET, VehicleRequestHelper.getCarVersionsUrl(),
            VehicleRequestHelper.getCarVersionsRequestId(brand, engineIndex, model, year),
            null, queryParams = queryParams, null, needAccessToken = true
        )
    }



    fun getTruckVersions(truckType: TruckType, brand: VehicleBrand, model: String, year: String,
                       listener: VehicleVersionsQueryListener) {
        // Both calls must use the same id built from brand, truck type, model and year for the
        // reply to reach this listener.
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getTruckVersionsRequestId(brand, truckType, model, year),
            VehicleVersionsRequestListener(TruckVersionsResponseHandler(truckType, brand, model,
                year, listener))
        )
        val queryParams = HashMap<String, String>()
        queryParams["brand"] = brand.value
        queryParams["type"] = truckType.name
        queryParams["model"] = model
        queryParams["year"] = year
        NetworkingTaskManager.addRequest(
            Method.GET, VehicleRequestHelper.getTruckVersionsUrl(),
            VehicleRequestHelper.getTruckVersionsRequestId(brand, truckType, model, year),
            null, queryParams = queryParams, null, needAccessToken = true
        )
    }

    fun getCarCharacteristics(vehicleVersion: VehicleVersion, listener: CarVehicleCharacteristicsQueryListener){
        // Only dqIndex keys this request, so two versions with the same dqIndex share one request
        // id and one registration.
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getCarCharacteristicsRequestId(vehicleVersion.dqIndex),
            CarCharacteristicsRequestListener(CarCharacteristicsResponseHandler(vehicleVersion, listener)))
        // There are no query parameters, because getCarCharacteristicsUrl places the dqIndex in
        // the URL.
        NetworkingTaskManager.addRequest(Method.GET, VehicleRequestHelper.getCarCharacteristicsUrl(vehicleVersion.dqIndex),
            VehicleRequestHelper.getCarCharacteristicsRequestId(vehicleVersion.dqIndex), null, null, null, needAccessToken = true)
    }

    fun getTruckCharacteristics(vehicleVersion: VehicleVersion, listener: TruckVehicleCharacteristicsQueryListener){
        // Trucks use TruckCharacteristicsListener in place of a RequestListener-named class,
        // wrapped around TruckCharacteristicsResponseHandler with the selected version.
        NetworkingTaskManager.registerRequestListener(
            VehicleRequestHelper.getTruckCharacteristicsRequestId(vehicleVersion.dqIndex),
            TruckCharacteristicsListener(TruckCharacteristicsResponseHandler(vehicleVersion, listener)))
        NetworkingTaskManager.addRequest(Method.GET, VehicleRequestHelper.getTruckCharacteristicsUrl(vehicleVersion.dqIndex),
            VehicleRequestHelper.getTruckCharacteristicsRequestId(vehicleVersion.dqIndex), null, null, null, needAccessToken = true)
    }
}
