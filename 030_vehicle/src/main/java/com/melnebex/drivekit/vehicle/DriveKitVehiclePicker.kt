/*
 * Backs the vehicle picker's chain of lookups. Type, category, engine index and brand come
 * straight from local enums, while models, years, versions and characteristics are fetched from
 * the server. Every remote step works the same way: build a request id from the choices made so
 * far, register a listener under that id that wraps the caller's callback, then queue a GET whose
 * query carries those same choices. Each later step adds the model and then the year to the key.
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

/**
 * Holds no state of its own; the pending lookups are tracked in NetworkingTaskManager, keyed by
 * request id.
 */
object DriveKitVehiclePicker {

    /**
     * Returns a new list on every call, built from a fresh values() array, so callers can edit it
     * without touching the enum.
     */
    fun getTypes(): MutableList<VehicleType> {
        return VehicleType.values().toMutableList()
    }

    fun getCategories(vehicleType: VehicleType) = VehicleCategory.getCategories(vehicleType)

    /**
     * Only engine indexes whose isSelectable flag is set are offered; the rest still exist for the
     * type but are dropped here.
     */
    fun getEnginesIndex(vehicleType: VehicleType) = VehicleEngineIndex.getEnginesIndex(vehicleType)
        .filter { it.isSelectable }

    fun getBrands(vehicleType: VehicleType) = VehicleBrand.getBrands(vehicleType)

    /**
     * Car models depend on brand and engine index; the reply reaches listener through
     * VehicleModelsQueryAdapter, built with the same brand and engineIndex, inside
     * VehicleModelsRequestListener.
     */
    fun getCarModels(brand: VehicleBrand, engineIndex: VehicleEngineIndex, listener: VehicleModelsQueryListener) {
        val requestId = VehicleRequestUrls.carModelsRequestId(brand, engineIndex)
        // Registered before addRequest, so the listener is already stored under requestId when the
        // request carrying that id is queued.
        NetworkingTaskManager.registerRequestListener(
            requestId,
            VehicleModelsRequestListener(VehicleModelsQueryAdapter(brand, engineIndex, listener))
        )

        // engineIndex.value is sent as its toString() text, so an Int value of 2 would go out as
        // "2"; brand is sent as its value string.
        val queryParams = hashMapOf(
            "brand" to brand.value,
            "engineIndex" to engineIndex.value.toString()
        )

        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.carModelsUrl(),
            requestId,
            null,
            queryParams,
            null,
            true
        )
    }

    /**
     * Same flow as getCarModels but keyed by truck type and brand; the request id builder takes
     * brand first, while this method takes truckType first.
     */
    fun getTruckModels(truckType: TruckType, brand: VehicleBrand, listener: VehicleModelsQueryListener) {
        val requestId = VehicleRequestUrls.truckModelsRequestId(brand, truckType)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            VehicleModelsRequestListener(TruckModelsListener(truckType, brand, listener))
        )

        // Truck type is sent by its enum constant name, not by a value field as brand is.
        val queryParams = hashMapOf(
            "brand" to brand.value,
            "type" to truckType.name
        )

        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.truckModelsUrl(),
            requestId,
            null,
            queryParams,
            null,
            true
        )
    }

    /**
     * Adds the model to the brand and engine index key; model is passed unchanged into both the
     * request id and the query.
     */
    fun getCarYears(brand: VehicleBrand, engineIndex: VehicleEngineIndex, model: String, listener: VehicleYearsQueryListener) {
        val requestId = VehicleRequestUrls.carYearsRequestId(brand, engineIndex, model)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            VehicleYearsRequestListener(BrandEngineYearsListener(brand, engineIndex, model, listener))
        )

        val queryParams = hashMapOf(
            "brand" to brand.value,
            "engineIndex" to engineIndex.value.toString(),
            "model" to model
        )

        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.carYearsUrl(),
            requestId,
            null,
            queryParams,
            null,
            true
        )
    }

    /**
     * Truck counterpart of getCarYears, with the same three-part key and truckType.name in the
     * query in place of the engine index.
     */
    fun getTruckYears(truckType: TruckType, brand: VehicleBrand, model: String, listener: VehicleYearsQueryListener) {
        val requestId = VehicleRequestUrls.truckYearsRequestId(brand, truckType, model)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            VehicleYearsRequestListener(TruckYearsListener(truckType, brand, model, listener))
        )

        val queryParams = hashMapOf(
            "brand" to brand.value,
            "type" to truckType.name,
            "model" to model
        )

        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.truckYearsUrl(),
            requestId,
            null,
            queryParams,
            null,
            true
        )
    }

    /**
     * Brand, engine index, model and year together select the versions, and all four shape both
     * the request id and the query.
     */
    fun getCarVersions(
        brand: VehicleBrand,
        engineIndex: VehicleEngineIndex,
        model: String,
        year: String,
        listener: VehicleVersionsQueryListener
    ) {
        val requestId = VehicleRequestUrls.carVersionsRequestId(brand, engineIndex, model, year)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            VehicleVersionsRequestListener(BrandEngineVersionsListener(brand, engineIndex, model, year, listener))
        )

        val queryParams = hashMapOf(
            "brand" to brand.value,
            "engineIndex" to engineIndex.value.toString(),
            "model" to model,
            "year" to year
        )

        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.carVersionsUrl(),
            requestId,
            null,
            queryParams,
            null,
            true
        )
    }

    /**
     * Truck counterpart of getCarVersions, with truckType.name in the query in place of the engine
     * index.
     */
    fun getTruckVersions(
        truckType: TruckType,
        brand: VehicleBrand,
        model: String,
        year: String,
        listener: VehicleVersionsQueryListener
    ) {
        val requestId = VehicleRequestUrls.truckVersionsRequestId(brand, truckType, model, year)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            VehicleVersionsRequestListener(TruckVersionsListener(truckType, brand, model, year, listener))
        )

        val queryParams = hashMapOf(
            "brand" to brand.value,
            "type" to truckType.name,
            "model" to model,
            "year" to year
        )

        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.truckVersionsUrl(),
            requestId,
            null,
            queryParams,
            null,
            true
        )
    }

    /**
     * Only the version's dqIndex identifies the request, but the whole vehicleVersion is handed to
     * CarCharacteristicsRequest along with the listener.
     */
    fun getCarCharacteristics(
        vehicleVersion: VehicleVersion,
        listener: CarVehicleCharacteristicsQueryListener
    ) {
        val requestId = VehicleRequestUrls.carCharacteristicsRequestId(vehicleVersion.dqIndex)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            CarCharacteristicsRequestListener(CarCharacteristicsRequest(vehicleVersion, listener))
        )
        // No query parameters here: dqIndex is carried in the URL itself, and two calls with the
        // same dqIndex produce the same request id.
        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.carCharacteristicsUrl(vehicleVersion.dqIndex),
            requestId,
            null,
            null,
            null,
            true
        )
    }

    /**
     * Truck variant of getCarCharacteristics, using the truck URL and id builders and
     * TruckCharacteristicsRequestListener for the reply.
     */
    fun getTruckCharacteristics(
        vehicleVersion: VehicleVersion,
        listener: TruckVehicleCharacteristicsQueryListener
    ) {
        val requestId = VehicleRequestUrls.truckCharacteristicsRequestId(vehicleVersion.dqIndex)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            TruckCharacteristicsRequestListener(TruckCharacteristicsRequest(vehicleVersion, listener))
        )
        NetworkingTaskManager.addRequest(
            Method.GET,
            VehicleRequestUrls.truckCharacteristicsUrl(vehicleVersion.dqIndex),
            requestId,
            null,
            null,
            null,
            true
        )
    }
}
