package com.melnebex.drivekit.databaseutils.dao.trip;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.melnebex.drivekit.databaseutils.Converters;
import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation;
import com.melnebex.drivekit.databaseutils.entity.AudioSystem;
import com.melnebex.drivekit.databaseutils.entity.BrakeWear;
import com.melnebex.drivekit.databaseutils.entity.Call;
import com.melnebex.drivekit.databaseutils.entity.CallType;
import com.melnebex.drivekit.databaseutils.entity.DBTrip;
import com.melnebex.drivekit.databaseutils.entity.DeclaredTransportationMode;
import com.melnebex.drivekit.databaseutils.entity.DriverDistraction;
import com.melnebex.drivekit.databaseutils.entity.EcoDriving;
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext;
import com.melnebex.drivekit.databaseutils.entity.EnergyEstimation;
import com.melnebex.drivekit.databaseutils.entity.EvaluationData;
import com.melnebex.drivekit.databaseutils.entity.FuelEstimation;
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext;
import com.melnebex.drivekit.databaseutils.entity.Logbook;
import com.melnebex.drivekit.databaseutils.entity.ManeuverData;
import com.melnebex.drivekit.databaseutils.entity.OccupantInfo;
import com.melnebex.drivekit.databaseutils.entity.OccupantRole;
import com.melnebex.drivekit.databaseutils.entity.Pollutants;
import com.melnebex.drivekit.databaseutils.entity.Safety;
import com.melnebex.drivekit.databaseutils.entity.SafetyContext;
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent;
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext;
import com.melnebex.drivekit.databaseutils.entity.SpeedingStatistics;
import com.melnebex.drivekit.databaseutils.entity.TireWear;
import com.melnebex.drivekit.databaseutils.entity.TransportationMode;
import com.melnebex.drivekit.databaseutils.entity.TripAdvice;
import com.melnebex.drivekit.databaseutils.entity.TripStatistics;
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Double;
import java.lang.Exception;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBTripDao_Impl extends DBTripDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBTrip> __insertionAdapterOfDBTrip;

  private final EntityDeletionOrUpdateAdapter<DBTrip> __deletionAdapterOfDBTrip;

  private final EntityDeletionOrUpdateAdapter<DBTrip> __updateAdapterOfDBTrip;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public DBTripDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBTrip = new EntityInsertionAdapter<DBTrip>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DBTrip` (`itinId`,`endDate`,`startDate`,`vehicleId`,`transportationMode`,`departureAddress`,`departureCity`,`departurePostalCode`,`departureState`,`departureCountry`,`arrivalAddress`,`arrivalCity`,`arrivalPostalCode`,`arrivalState`,`arrivalCountry`,`unscored`,`metaData`,`safetyEventsSynced`,`duration`,`drivingDuration`,`idlingDuration`,`drivingPercentage`,`idlingPercentage`,`distance`,`speedMean`,`subdispNb`,`day`,`meteo`,`weekday`,`BrakeWear_frontBrakePadWear`,`BrakeWear_rearBrakePadWear`,`BrakeWear_frontBrakeDistance`,`BrakeWear_rearBrakeDistance`,`BrakeWear_frontBrakeAutonomy`,`BrakeWear_rearBrakeAutonomy`,`BrakeWear_frontBrakeTotalWear`,`BrakeWear_rearBrakeTotalWear`,`BrakeWear_frontBrakeWearRate`,`BrakeWear_rearBrakeWearRate`,`EcoDriving_score`,`EcoDriving_scoreAccel`,`EcoDriving_scoreMain`,`EcoDriving_scoreDecel`,`EcoDriving_stdDevAccel`,`EcoDriving_stdDevMain`,`EcoDriving_stdDevDecel`,`EcoDriving_energyClass`,`FuelEstimation_co2Mass`,`FuelEstimation_co2Emission`,`FuelEstimation_fuelVolume`,`FuelEstimation_fuelConsumption`,`FuelEstimation_idleFuelVolume`,`FuelEstimation_idleFuelPercentage`,`FuelEstimation_idleFuelConsumption`,`FuelEstimation_idleCo2Emission`,`FuelEstimation_idleCo2Mass`,`FuelEstimation_engineTempStatus`,`FuelEstimation_coldFuelVolume`,`Safety_safetyScore`,`Safety_nbAdh`,`Safety_nbAccel`,`Safety_nbDecel`,`Safety_nbAdhCrit`,`Safety_nbAccelCrit`,`Safety_nbDecelCrit`,`TireWear_frontTireWear`,`TireWear_rearTireWear`,`TireWear_frontTireDistance`,`TireWear_rearTireDistance`,`TireWear_frontTireAutonomy`,`TireWear_rearTireAutonomy`,`TireWear_frontTireTotalWear`,`TireWear_rearTireTotalWear`,`TireWear_frontTireWearRate`,`TireWear_rearTireWearRate`,`DriverDistraction_nbUnlock`,`DriverDistraction_durationUnlock`,`DriverDistraction_durationPercentUnlock`,`DriverDistraction_distanceUnlock`,`DriverDistraction_distancePercentUnlock`,`DriverDistraction_score`,`DriverDistraction_scoreUnlock`,`DriverDistraction_scoreCall`,`Logbook_status`,`Logbook_updateDate`,`OccupantInfo_role`,`OccupantInfo_passengerProbability`,`Pollutants_soot`,`Pollutants_nox`,`Pollutants_hc`,`Pollutants_co`,`DeclaredTransportationMode_transportationMode`,`DeclaredTransportationMode_comment`,`DeclaredTransportationMode_passenger`,`ManeuverData_nbStraightReverseDrivings`,`ManeuverData_nbCurveReverseDrivings`,`ManeuverData_nbTurns`,`ManeuverData_nbHillStarts`,`ManeuverData_nbRoundAbouts`,`ManeuverData_nbEmergencyStops`,`ManeuverData_nbAngledParkings`,`ManeuverData_nbParallelParkings`,`ManeuverData_nbBayParkings`,`EvaluationData_evaluation`,`EvaluationData_comment`,`SpeedingStatistics_distance`,`SpeedingStatistics_duration`,`SpeedingStatistics_speedingDistance`,`SpeedingStatistics_speedingDuration`,`SpeedingStatistics_score`,`EnergyEstimation_energy`,`EnergyEstimation_energyOpti`,`EnergyEstimation_energyConsumption`,`EnergyEstimation_energyOptiConsumption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DBTrip entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getEndDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(entity.getStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVehicleId());
        }
        statement.bindLong(5, entity.getTransportationMode());
        if (entity.getDepartureAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDepartureAddress());
        }
        if (entity.getDepartureCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDepartureCity());
        }
        if (entity.getDeparturePostalCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDeparturePostalCode());
        }
        if (entity.getDepartureState() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDepartureState());
        }
        if (entity.getDepartureCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDepartureCountry());
        }
        if (entity.getArrivalAddress() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getArrivalAddress());
        }
        if (entity.getArrivalCity() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getArrivalCity());
        }
        if (entity.getArrivalPostalCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArrivalPostalCode());
        }
        if (entity.getArrivalState() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getArrivalState());
        }
        if (entity.getArrivalCountry() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getArrivalCountry());
        }
        final int _tmp_2 = entity.getUnscored() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final String _tmp_3 = Converters.INSTANCE.mapToString(entity.getMetaData());
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_3);
        }
        final int _tmp_4 = entity.getSafetyEventsSynced() ? 1 : 0;
        statement.bindLong(18, _tmp_4);
        final TripStatistics _tmpTripStatistics = entity.getTripStatistics();
        if (_tmpTripStatistics != null) {
          statement.bindDouble(19, _tmpTripStatistics.getDuration());
          statement.bindDouble(20, _tmpTripStatistics.getDrivingDuration());
          statement.bindDouble(21, _tmpTripStatistics.getIdlingDuration());
          statement.bindDouble(22, _tmpTripStatistics.getDrivingPercentage());
          statement.bindDouble(23, _tmpTripStatistics.getIdlingPercentage());
          statement.bindDouble(24, _tmpTripStatistics.getDistance());
          statement.bindDouble(25, _tmpTripStatistics.getSpeedMean());
          statement.bindLong(26, _tmpTripStatistics.getSubdispNb());
          final int _tmp_5 = _tmpTripStatistics.getDay() ? 1 : 0;
          statement.bindLong(27, _tmp_5);
          statement.bindLong(28, _tmpTripStatistics.getMeteo());
          final int _tmp_6 = _tmpTripStatistics.getWeekday() ? 1 : 0;
          statement.bindLong(29, _tmp_6);
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
        }
        final BrakeWear _tmpBrakeWear = entity.getBrakeWear();
        if (_tmpBrakeWear != null) {
          statement.bindLong(30, _tmpBrakeWear.getFrontBrakePadWear());
          statement.bindLong(31, _tmpBrakeWear.getRearBrakePadWear());
          statement.bindLong(32, _tmpBrakeWear.getFrontBrakeDistance());
          statement.bindLong(33, _tmpBrakeWear.getRearBrakeDistance());
          statement.bindLong(34, _tmpBrakeWear.getFrontBrakeAutonomy());
          statement.bindLong(35, _tmpBrakeWear.getRearBrakeAutonomy());
          statement.bindDouble(36, _tmpBrakeWear.getFrontBrakeTotalWear());
          statement.bindDouble(37, _tmpBrakeWear.getRearBrakeTotalWear());
          statement.bindDouble(38, _tmpBrakeWear.getFrontBrakeWearRate());
          statement.bindDouble(39, _tmpBrakeWear.getRearBrakeWearRate());
        } else {
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        final EcoDriving _tmpEcoDriving = entity.getEcoDriving();
        if (_tmpEcoDriving != null) {
          statement.bindDouble(40, _tmpEcoDriving.getScore());
          statement.bindDouble(41, _tmpEcoDriving.getScoreAccel());
          statement.bindDouble(42, _tmpEcoDriving.getScoreMain());
          statement.bindDouble(43, _tmpEcoDriving.getScoreDecel());
          statement.bindDouble(44, _tmpEcoDriving.getStdDevAccel());
          statement.bindDouble(45, _tmpEcoDriving.getStdDevMain());
          statement.bindDouble(46, _tmpEcoDriving.getStdDevDecel());
          statement.bindLong(47, _tmpEcoDriving.getEnergyClass());
        } else {
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
        }
        final FuelEstimation _tmpFuelEstimation = entity.getFuelEstimation();
        if (_tmpFuelEstimation != null) {
          statement.bindDouble(48, _tmpFuelEstimation.getCo2Mass());
          statement.bindDouble(49, _tmpFuelEstimation.getCo2Emission());
          statement.bindDouble(50, _tmpFuelEstimation.getFuelVolume());
          statement.bindDouble(51, _tmpFuelEstimation.getFuelConsumption());
          statement.bindDouble(52, _tmpFuelEstimation.getIdleFuelVolume());
          statement.bindDouble(53, _tmpFuelEstimation.getIdleFuelPercentage());
          statement.bindDouble(54, _tmpFuelEstimation.getIdleFuelConsumption());
          statement.bindDouble(55, _tmpFuelEstimation.getIdleCo2Emission());
          statement.bindDouble(56, _tmpFuelEstimation.getIdleCo2Mass());
          final int _tmp_7 = _tmpFuelEstimation.getEngineTempStatus() ? 1 : 0;
          statement.bindLong(57, _tmp_7);
          statement.bindDouble(58, _tmpFuelEstimation.getColdFuelVolume());
        } else {
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
        }
        final Safety _tmpSafety = entity.getSafety();
        if (_tmpSafety != null) {
          statement.bindDouble(59, _tmpSafety.getSafetyScore());
          statement.bindLong(60, _tmpSafety.getNbAdh());
          statement.bindLong(61, _tmpSafety.getNbAccel());
          statement.bindLong(62, _tmpSafety.getNbDecel());
          statement.bindLong(63, _tmpSafety.getNbAdhCrit());
          statement.bindLong(64, _tmpSafety.getNbAccelCrit());
          statement.bindLong(65, _tmpSafety.getNbDecelCrit());
        } else {
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
        }
        final TireWear _tmpTireWear = entity.getTireWear();
        if (_tmpTireWear != null) {
          statement.bindLong(66, _tmpTireWear.getFrontTireWear());
          statement.bindLong(67, _tmpTireWear.getRearTireWear());
          statement.bindLong(68, _tmpTireWear.getFrontTireDistance());
          statement.bindLong(69, _tmpTireWear.getRearTireDistance());
          statement.bindLong(70, _tmpTireWear.getFrontTireAutonomy());
          statement.bindLong(71, _tmpTireWear.getRearTireAutonomy());
          statement.bindDouble(72, _tmpTireWear.getFrontTireTotalWear());
          statement.bindDouble(73, _tmpTireWear.getRearTireTotalWear());
          statement.bindDouble(74, _tmpTireWear.getFrontTireWearRate());
          statement.bindDouble(75, _tmpTireWear.getRearTireWearRate());
        } else {
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
          statement.bindNull(70);
          statement.bindNull(71);
          statement.bindNull(72);
          statement.bindNull(73);
          statement.bindNull(74);
          statement.bindNull(75);
        }
        final DriverDistraction _tmpDriverDistraction = entity.getDriverDistraction();
        if (_tmpDriverDistraction != null) {
          statement.bindLong(76, _tmpDriverDistraction.getNbUnlock());
          statement.bindDouble(77, _tmpDriverDistraction.getDurationUnlock());
          statement.bindDouble(78, _tmpDriverDistraction.getDurationPercentUnlock());
          statement.bindDouble(79, _tmpDriverDistraction.getDistanceUnlock());
          statement.bindDouble(80, _tmpDriverDistraction.getDistancePercentUnlock());
          statement.bindDouble(81, _tmpDriverDistraction.getScore());
          if (_tmpDriverDistraction.getScoreUnlock() == null) {
            statement.bindNull(82);
          } else {
            statement.bindDouble(82, _tmpDriverDistraction.getScoreUnlock());
          }
          if (_tmpDriverDistraction.getScoreCall() == null) {
            statement.bindNull(83);
          } else {
            statement.bindDouble(83, _tmpDriverDistraction.getScoreCall());
          }
        } else {
          statement.bindNull(76);
          statement.bindNull(77);
          statement.bindNull(78);
          statement.bindNull(79);
          statement.bindNull(80);
          statement.bindNull(81);
          statement.bindNull(82);
          statement.bindNull(83);
        }
        final Logbook _tmpLogbook = entity.getLogbook();
        if (_tmpLogbook != null) {
          statement.bindLong(84, _tmpLogbook.getStatus());
          final Long _tmp_8 = Converters.INSTANCE.dateToTimestamp(_tmpLogbook.getUpdateDate());
          if (_tmp_8 == null) {
            statement.bindNull(85);
          } else {
            statement.bindLong(85, _tmp_8);
          }
        } else {
          statement.bindNull(84);
          statement.bindNull(85);
        }
        final OccupantInfo _tmpOccupantInfo = entity.getOccupantInfo();
        if (_tmpOccupantInfo != null) {
          statement.bindString(86, __OccupantRole_enumToString(_tmpOccupantInfo.getRole()));
          statement.bindLong(87, _tmpOccupantInfo.getPassengerProbability());
        } else {
          statement.bindNull(86);
          statement.bindNull(87);
        }
        final Pollutants _tmpPollutants = entity.getPollutants();
        if (_tmpPollutants != null) {
          statement.bindDouble(88, _tmpPollutants.getSoot());
          statement.bindDouble(89, _tmpPollutants.getNox());
          statement.bindDouble(90, _tmpPollutants.getHc());
          statement.bindDouble(91, _tmpPollutants.getCo());
        } else {
          statement.bindNull(88);
          statement.bindNull(89);
          statement.bindNull(90);
          statement.bindNull(91);
        }
        final DeclaredTransportationMode _tmpDeclaredTransportationMode = entity.getDeclaredTransportationMode();
        if (_tmpDeclaredTransportationMode != null) {
          final Integer _tmp_9 = Converters.INSTANCE.transportationModeToValue(_tmpDeclaredTransportationMode.getTransportationMode());
          if (_tmp_9 == null) {
            statement.bindNull(92);
          } else {
            statement.bindLong(92, _tmp_9);
          }
          if (_tmpDeclaredTransportationMode.getComment() == null) {
            statement.bindNull(93);
          } else {
            statement.bindString(93, _tmpDeclaredTransportationMode.getComment());
          }
          final Integer _tmp_10 = _tmpDeclaredTransportationMode.getPassenger() == null ? null : (_tmpDeclaredTransportationMode.getPassenger() ? 1 : 0);
          if (_tmp_10 == null) {
            statement.bindNull(94);
          } else {
            statement.bindLong(94, _tmp_10);
          }
        } else {
          statement.bindNull(92);
          statement.bindNull(93);
          statement.bindNull(94);
        }
        final ManeuverData _tmpManeuverData = entity.getManeuverData();
        if (_tmpManeuverData != null) {
          if (_tmpManeuverData.getNbStraightReverseDrivings() == null) {
            statement.bindNull(95);
          } else {
            statement.bindLong(95, _tmpManeuverData.getNbStraightReverseDrivings());
          }
          if (_tmpManeuverData.getNbCurveReverseDrivings() == null) {
            statement.bindNull(96);
          } else {
            statement.bindLong(96, _tmpManeuverData.getNbCurveReverseDrivings());
          }
          if (_tmpManeuverData.getNbTurns() == null) {
            statement.bindNull(97);
          } else {
            statement.bindLong(97, _tmpManeuverData.getNbTurns());
          }
          if (_tmpManeuverData.getNbHillStarts() == null) {
            statement.bindNull(98);
          } else {
            statement.bindLong(98, _tmpManeuverData.getNbHillStarts());
          }
          if (_tmpManeuverData.getNbRoundAbouts() == null) {
            statement.bindNull(99);
          } else {
            statement.bindLong(99, _tmpManeuverData.getNbRoundAbouts());
          }
          if (_tmpManeuverData.getNbEmergencyStops() == null) {
            statement.bindNull(100);
          } else {
            statement.bindLong(100, _tmpManeuverData.getNbEmergencyStops());
          }
          if (_tmpManeuverData.getNbAngledParkings() == null) {
            statement.bindNull(101);
          } else {
            statement.bindLong(101, _tmpManeuverData.getNbAngledParkings());
          }
          if (_tmpManeuverData.getNbParallelParkings() == null) {
            statement.bindNull(102);
          } else {
            statement.bindLong(102, _tmpManeuverData.getNbParallelParkings());
          }
          if (_tmpManeuverData.getNbBayParkings() == null) {
            statement.bindNull(103);
          } else {
            statement.bindLong(103, _tmpManeuverData.getNbBayParkings());
          }
        } else {
          statement.bindNull(95);
          statement.bindNull(96);
          statement.bindNull(97);
          statement.bindNull(98);
          statement.bindNull(99);
          statement.bindNull(100);
          statement.bindNull(101);
          statement.bindNull(102);
          statement.bindNull(103);
        }
        final EvaluationData _tmpEvaluationData = entity.getEvaluationData();
        if (_tmpEvaluationData != null) {
          if (_tmpEvaluationData.getEvaluation() == null) {
            statement.bindNull(104);
          } else {
            statement.bindLong(104, _tmpEvaluationData.getEvaluation());
          }
          if (_tmpEvaluationData.getComment() == null) {
            statement.bindNull(105);
          } else {
            statement.bindString(105, _tmpEvaluationData.getComment());
          }
        } else {
          statement.bindNull(104);
          statement.bindNull(105);
        }
        final SpeedingStatistics _tmpSpeedingStatistics = entity.getSpeedingStatistics();
        if (_tmpSpeedingStatistics != null) {
          statement.bindLong(106, _tmpSpeedingStatistics.getDistance());
          statement.bindLong(107, _tmpSpeedingStatistics.getDuration());
          statement.bindLong(108, _tmpSpeedingStatistics.getSpeedingDistance());
          statement.bindLong(109, _tmpSpeedingStatistics.getSpeedingDuration());
          statement.bindDouble(110, _tmpSpeedingStatistics.getScore());
        } else {
          statement.bindNull(106);
          statement.bindNull(107);
          statement.bindNull(108);
          statement.bindNull(109);
          statement.bindNull(110);
        }
        final EnergyEstimation _tmpEnergyEstimation = entity.getEnergyEstimation();
        if (_tmpEnergyEstimation != null) {
          statement.bindDouble(111, _tmpEnergyEstimation.getEnergy());
          statement.bindDouble(112, _tmpEnergyEstimation.getEnergyOpti());
          statement.bindDouble(113, _tmpEnergyEstimation.getEnergyConsumption());
          statement.bindDouble(114, _tmpEnergyEstimation.getEnergyOptiConsumption());
        } else {
          statement.bindNull(111);
          statement.bindNull(112);
          statement.bindNull(113);
          statement.bindNull(114);
        }
      }
    };
    this.__deletionAdapterOfDBTrip = new EntityDeletionOrUpdateAdapter<DBTrip>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `DBTrip` WHERE `itinId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DBTrip entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
      }
    };
    this.__updateAdapterOfDBTrip = new EntityDeletionOrUpdateAdapter<DBTrip>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `DBTrip` SET `itinId` = ?,`endDate` = ?,`startDate` = ?,`vehicleId` = ?,`transportationMode` = ?,`departureAddress` = ?,`departureCity` = ?,`departurePostalCode` = ?,`departureState` = ?,`departureCountry` = ?,`arrivalAddress` = ?,`arrivalCity` = ?,`arrivalPostalCode` = ?,`arrivalState` = ?,`arrivalCountry` = ?,`unscored` = ?,`metaData` = ?,`safetyEventsSynced` = ?,`duration` = ?,`drivingDuration` = ?,`idlingDuration` = ?,`drivingPercentage` = ?,`idlingPercentage` = ?,`distance` = ?,`speedMean` = ?,`subdispNb` = ?,`day` = ?,`meteo` = ?,`weekday` = ?,`BrakeWear_frontBrakePadWear` = ?,`BrakeWear_rearBrakePadWear` = ?,`BrakeWear_frontBrakeDistance` = ?,`BrakeWear_rearBrakeDistance` = ?,`BrakeWear_frontBrakeAutonomy` = ?,`BrakeWear_rearBrakeAutonomy` = ?,`BrakeWear_frontBrakeTotalWear` = ?,`BrakeWear_rearBrakeTotalWear` = ?,`BrakeWear_frontBrakeWearRate` = ?,`BrakeWear_rearBrakeWearRate` = ?,`EcoDriving_score` = ?,`EcoDriving_scoreAccel` = ?,`EcoDriving_scoreMain` = ?,`EcoDriving_scoreDecel` = ?,`EcoDriving_stdDevAccel` = ?,`EcoDriving_stdDevMain` = ?,`EcoDriving_stdDevDecel` = ?,`EcoDriving_energyClass` = ?,`FuelEstimation_co2Mass` = ?,`FuelEstimation_co2Emission` = ?,`FuelEstimation_fuelVolume` = ?,`FuelEstimation_fuelConsumption` = ?,`FuelEstimation_idleFuelVolume` = ?,`FuelEstimation_idleFuelPercentage` = ?,`FuelEstimation_idleFuelConsumption` = ?,`FuelEstimation_idleCo2Emission` = ?,`FuelEstimation_idleCo2Mass` = ?,`FuelEstimation_engineTempStatus` = ?,`FuelEstimation_coldFuelVolume` = ?,`Safety_safetyScore` = ?,`Safety_nbAdh` = ?,`Safety_nbAccel` = ?,`Safety_nbDecel` = ?,`Safety_nbAdhCrit` = ?,`Safety_nbAccelCrit` = ?,`Safety_nbDecelCrit` = ?,`TireWear_frontTireWear` = ?,`TireWear_rearTireWear` = ?,`TireWear_frontTireDistance` = ?,`TireWear_rearTireDistance` = ?,`TireWear_frontTireAutonomy` = ?,`TireWear_rearTireAutonomy` = ?,`TireWear_frontTireTotalWear` = ?,`TireWear_rearTireTotalWear` = ?,`TireWear_frontTireWearRate` = ?,`TireWear_rearTireWearRate` = ?,`DriverDistraction_nbUnlock` = ?,`DriverDistraction_durationUnlock` = ?,`DriverDistraction_durationPercentUnlock` = ?,`DriverDistraction_distanceUnlock` = ?,`DriverDistraction_distancePercentUnlock` = ?,`DriverDistraction_score` = ?,`DriverDistraction_scoreUnlock` = ?,`DriverDistraction_scoreCall` = ?,`Logbook_status` = ?,`Logbook_updateDate` = ?,`OccupantInfo_role` = ?,`OccupantInfo_passengerProbability` = ?,`Pollutants_soot` = ?,`Pollutants_nox` = ?,`Pollutants_hc` = ?,`Pollutants_co` = ?,`DeclaredTransportationMode_transportationMode` = ?,`DeclaredTransportationMode_comment` = ?,`DeclaredTransportationMode_passenger` = ?,`ManeuverData_nbStraightReverseDrivings` = ?,`ManeuverData_nbCurveReverseDrivings` = ?,`ManeuverData_nbTurns` = ?,`ManeuverData_nbHillStarts` = ?,`ManeuverData_nbRoundAbouts` = ?,`ManeuverData_nbEmergencyStops` = ?,`ManeuverData_nbAngledParkings` = ?,`ManeuverData_nbParallelParkings` = ?,`ManeuverData_nbBayParkings` = ?,`EvaluationData_evaluation` = ?,`EvaluationData_comment` = ?,`SpeedingStatistics_distance` = ?,`SpeedingStatistics_duration` = ?,`SpeedingStatistics_speedingDistance` = ?,`SpeedingStatistics_speedingDuration` = ?,`SpeedingStatistics_score` = ?,`EnergyEstimation_energy` = ?,`EnergyEstimation_energyOpti` = ?,`EnergyEstimation_energyConsumption` = ?,`EnergyEstimation_energyOptiConsumption` = ? WHERE `itinId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DBTrip entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getEndDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(entity.getStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVehicleId());
        }
        statement.bindLong(5, entity.getTransportationMode());
        if (entity.getDepartureAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDepartureAddress());
        }
        if (entity.getDepartureCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDepartureCity());
        }
        if (entity.getDeparturePostalCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDeparturePostalCode());
        }
        if (entity.getDepartureState() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDepartureState());
        }
        if (entity.getDepartureCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDepartureCountry());
        }
        if (entity.getArrivalAddress() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getArrivalAddress());
        }
        if (entity.getArrivalCity() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getArrivalCity());
        }
        if (entity.getArrivalPostalCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArrivalPostalCode());
        }
        if (entity.getArrivalState() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getArrivalState());
        }
        if (entity.getArrivalCountry() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getArrivalCountry());
        }
        final int _tmp_2 = entity.getUnscored() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final String _tmp_3 = Converters.INSTANCE.mapToString(entity.getMetaData());
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_3);
        }
        final int _tmp_4 = entity.getSafetyEventsSynced() ? 1 : 0;
        statement.bindLong(18, _tmp_4);
        final TripStatistics _tmpTripStatistics = entity.getTripStatistics();
        if (_tmpTripStatistics != null) {
          statement.bindDouble(19, _tmpTripStatistics.getDuration());
          statement.bindDouble(20, _tmpTripStatistics.getDrivingDuration());
          statement.bindDouble(21, _tmpTripStatistics.getIdlingDuration());
          statement.bindDouble(22, _tmpTripStatistics.getDrivingPercentage());
          statement.bindDouble(23, _tmpTripStatistics.getIdlingPercentage());
          statement.bindDouble(24, _tmpTripStatistics.getDistance());
          statement.bindDouble(25, _tmpTripStatistics.getSpeedMean());
          statement.bindLong(26, _tmpTripStatistics.getSubdispNb());
          final int _tmp_5 = _tmpTripStatistics.getDay() ? 1 : 0;
          statement.bindLong(27, _tmp_5);
          statement.bindLong(28, _tmpTripStatistics.getMeteo());
          final int _tmp_6 = _tmpTripStatistics.getWeekday() ? 1 : 0;
          statement.bindLong(29, _tmp_6);
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
        }
        final BrakeWear _tmpBrakeWear = entity.getBrakeWear();
        if (_tmpBrakeWear != null) {
          statement.bindLong(30, _tmpBrakeWear.getFrontBrakePadWear());
          statement.bindLong(31, _tmpBrakeWear.getRearBrakePadWear());
          statement.bindLong(32, _tmpBrakeWear.getFrontBrakeDistance());
          statement.bindLong(33, _tmpBrakeWear.getRearBrakeDistance());
          statement.bindLong(34, _tmpBrakeWear.getFrontBrakeAutonomy());
          statement.bindLong(35, _tmpBrakeWear.getRearBrakeAutonomy());
          statement.bindDouble(36, _tmpBrakeWear.getFrontBrakeTotalWear());
          statement.bindDouble(37, _tmpBrakeWear.getRearBrakeTotalWear());
          statement.bindDouble(38, _tmpBrakeWear.getFrontBrakeWearRate());
          statement.bindDouble(39, _tmpBrakeWear.getRearBrakeWearRate());
        } else {
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        final EcoDriving _tmpEcoDriving = entity.getEcoDriving();
        if (_tmpEcoDriving != null) {
          statement.bindDouble(40, _tmpEcoDriving.getScore());
          statement.bindDouble(41, _tmpEcoDriving.getScoreAccel());
          statement.bindDouble(42, _tmpEcoDriving.getScoreMain());
          statement.bindDouble(43, _tmpEcoDriving.getScoreDecel());
          statement.bindDouble(44, _tmpEcoDriving.getStdDevAccel());
          statement.bindDouble(45, _tmpEcoDriving.getStdDevMain());
          statement.bindDouble(46, _tmpEcoDriving.getStdDevDecel());
          statement.bindLong(47, _tmpEcoDriving.getEnergyClass());
        } else {
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
        }
        final FuelEstimation _tmpFuelEstimation = entity.getFuelEstimation();
        if (_tmpFuelEstimation != null) {
          statement.bindDouble(48, _tmpFuelEstimation.getCo2Mass());
          statement.bindDouble(49, _tmpFuelEstimation.getCo2Emission());
          statement.bindDouble(50, _tmpFuelEstimation.getFuelVolume());
          statement.bindDouble(51, _tmpFuelEstimation.getFuelConsumption());
          statement.bindDouble(52, _tmpFuelEstimation.getIdleFuelVolume());
          statement.bindDouble(53, _tmpFuelEstimation.getIdleFuelPercentage());
          statement.bindDouble(54, _tmpFuelEstimation.getIdleFuelConsumption());
          statement.bindDouble(55, _tmpFuelEstimation.getIdleCo2Emission());
          statement.bindDouble(56, _tmpFuelEstimation.getIdleCo2Mass());
          final int _tmp_7 = _tmpFuelEstimation.getEngineTempStatus() ? 1 : 0;
          statement.bindLong(57, _tmp_7);
          statement.bindDouble(58, _tmpFuelEstimation.getColdFuelVolume());
        } else {
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
        }
        final Safety _tmpSafety = entity.getSafety();
        if (_tmpSafety != null) {
          statement.bindDouble(59, _tmpSafety.getSafetyScore());
          statement.bindLong(60, _tmpSafety.getNbAdh());
          statement.bindLong(61, _tmpSafety.getNbAccel());
          statement.bindLong(62, _tmpSafety.getNbDecel());
          statement.bindLong(63, _tmpSafety.getNbAdhCrit());
          statement.bindLong(64, _tmpSafety.getNbAccelCrit());
          statement.bindLong(65, _tmpSafety.getNbDecelCrit());
        } else {
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
        }
        final TireWear _tmpTireWear = entity.getTireWear();
        if (_tmpTireWear != null) {
          statement.bindLong(66, _tmpTireWear.getFrontTireWear());
          statement.bindLong(67, _tmpTireWear.getRearTireWear());
          statement.bindLong(68, _tmpTireWear.getFrontTireDistance());
          statement.bindLong(69, _tmpTireWear.getRearTireDistance());
          statement.bindLong(70, _tmpTireWear.getFrontTireAutonomy());
          statement.bindLong(71, _tmpTireWear.getRearTireAutonomy());
          statement.bindDouble(72, _tmpTireWear.getFrontTireTotalWear());
          statement.bindDouble(73, _tmpTireWear.getRearTireTotalWear());
          statement.bindDouble(74, _tmpTireWear.getFrontTireWearRate());
          statement.bindDouble(75, _tmpTireWear.getRearTireWearRate());
        } else {
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
          statement.bindNull(70);
          statement.bindNull(71);
          statement.bindNull(72);
          statement.bindNull(73);
          statement.bindNull(74);
          statement.bindNull(75);
        }
        final DriverDistraction _tmpDriverDistraction = entity.getDriverDistraction();
        if (_tmpDriverDistraction != null) {
          statement.bindLong(76, _tmpDriverDistraction.getNbUnlock());
          statement.bindDouble(77, _tmpDriverDistraction.getDurationUnlock());
          statement.bindDouble(78, _tmpDriverDistraction.getDurationPercentUnlock());
          statement.bindDouble(79, _tmpDriverDistraction.getDistanceUnlock());
          statement.bindDouble(80, _tmpDriverDistraction.getDistancePercentUnlock());
          statement.bindDouble(81, _tmpDriverDistraction.getScore());
          if (_tmpDriverDistraction.getScoreUnlock() == null) {
            statement.bindNull(82);
          } else {
            statement.bindDouble(82, _tmpDriverDistraction.getScoreUnlock());
          }
          if (_tmpDriverDistraction.getScoreCall() == null) {
            statement.bindNull(83);
          } else {
            statement.bindDouble(83, _tmpDriverDistraction.getScoreCall());
          }
        } else {
          statement.bindNull(76);
          statement.bindNull(77);
          statement.bindNull(78);
          statement.bindNull(79);
          statement.bindNull(80);
          statement.bindNull(81);
          statement.bindNull(82);
          statement.bindNull(83);
        }
        final Logbook _tmpLogbook = entity.getLogbook();
        if (_tmpLogbook != null) {
          statement.bindLong(84, _tmpLogbook.getStatus());
          final Long _tmp_8 = Converters.INSTANCE.dateToTimestamp(_tmpLogbook.getUpdateDate());
          if (_tmp_8 == null) {
            statement.bindNull(85);
          } else {
            statement.bindLong(85, _tmp_8);
          }
        } else {
          statement.bindNull(84);
          statement.bindNull(85);
        }
        final OccupantInfo _tmpOccupantInfo = entity.getOccupantInfo();
        if (_tmpOccupantInfo != null) {
          statement.bindString(86, __OccupantRole_enumToString(_tmpOccupantInfo.getRole()));
          statement.bindLong(87, _tmpOccupantInfo.getPassengerProbability());
        } else {
          statement.bindNull(86);
          statement.bindNull(87);
        }
        final Pollutants _tmpPollutants = entity.getPollutants();
        if (_tmpPollutants != null) {
          statement.bindDouble(88, _tmpPollutants.getSoot());
          statement.bindDouble(89, _tmpPollutants.getNox());
          statement.bindDouble(90, _tmpPollutants.getHc());
          statement.bindDouble(91, _tmpPollutants.getCo());
        } else {
          statement.bindNull(88);
          statement.bindNull(89);
          statement.bindNull(90);
          statement.bindNull(91);
        }
        final DeclaredTransportationMode _tmpDeclaredTransportationMode = entity.getDeclaredTransportationMode();
        if (_tmpDeclaredTransportationMode != null) {
          final Integer _tmp_9 = Converters.INSTANCE.transportationModeToValue(_tmpDeclaredTransportationMode.getTransportationMode());
          if (_tmp_9 == null) {
            statement.bindNull(92);
          } else {
            statement.bindLong(92, _tmp_9);
          }
          if (_tmpDeclaredTransportationMode.getComment() == null) {
            statement.bindNull(93);
          } else {
            statement.bindString(93, _tmpDeclaredTransportationMode.getComment());
          }
          final Integer _tmp_10 = _tmpDeclaredTransportationMode.getPassenger() == null ? null : (_tmpDeclaredTransportationMode.getPassenger() ? 1 : 0);
          if (_tmp_10 == null) {
            statement.bindNull(94);
          } else {
            statement.bindLong(94, _tmp_10);
          }
        } else {
          statement.bindNull(92);
          statement.bindNull(93);
          statement.bindNull(94);
        }
        final ManeuverData _tmpManeuverData = entity.getManeuverData();
        if (_tmpManeuverData != null) {
          if (_tmpManeuverData.getNbStraightReverseDrivings() == null) {
            statement.bindNull(95);
          } else {
            statement.bindLong(95, _tmpManeuverData.getNbStraightReverseDrivings());
          }
          if (_tmpManeuverData.getNbCurveReverseDrivings() == null) {
            statement.bindNull(96);
          } else {
            statement.bindLong(96, _tmpManeuverData.getNbCurveReverseDrivings());
          }
          if (_tmpManeuverData.getNbTurns() == null) {
            statement.bindNull(97);
          } else {
            statement.bindLong(97, _tmpManeuverData.getNbTurns());
          }
          if (_tmpManeuverData.getNbHillStarts() == null) {
            statement.bindNull(98);
          } else {
            statement.bindLong(98, _tmpManeuverData.getNbHillStarts());
          }
          if (_tmpManeuverData.getNbRoundAbouts() == null) {
            statement.bindNull(99);
          } else {
            statement.bindLong(99, _tmpManeuverData.getNbRoundAbouts());
          }
          if (_tmpManeuverData.getNbEmergencyStops() == null) {
            statement.bindNull(100);
          } else {
            statement.bindLong(100, _tmpManeuverData.getNbEmergencyStops());
          }
          if (_tmpManeuverData.getNbAngledParkings() == null) {
            statement.bindNull(101);
          } else {
            statement.bindLong(101, _tmpManeuverData.getNbAngledParkings());
          }
          if (_tmpManeuverData.getNbParallelParkings() == null) {
            statement.bindNull(102);
          } else {
            statement.bindLong(102, _tmpManeuverData.getNbParallelParkings());
          }
          if (_tmpManeuverData.getNbBayParkings() == null) {
            statement.bindNull(103);
          } else {
            statement.bindLong(103, _tmpManeuverData.getNbBayParkings());
          }
        } else {
          statement.bindNull(95);
          statement.bindNull(96);
          statement.bindNull(97);
          statement.bindNull(98);
          statement.bindNull(99);
          statement.bindNull(100);
          statement.bindNull(101);
          statement.bindNull(102);
          statement.bindNull(103);
        }
        final EvaluationData _tmpEvaluationData = entity.getEvaluationData();
        if (_tmpEvaluationData != null) {
          if (_tmpEvaluationData.getEvaluation() == null) {
            statement.bindNull(104);
          } else {
            statement.bindLong(104, _tmpEvaluationData.getEvaluation());
          }
          if (_tmpEvaluationData.getComment() == null) {
            statement.bindNull(105);
          } else {
            statement.bindString(105, _tmpEvaluationData.getComment());
          }
        } else {
          statement.bindNull(104);
          statement.bindNull(105);
        }
        final SpeedingStatistics _tmpSpeedingStatistics = entity.getSpeedingStatistics();
        if (_tmpSpeedingStatistics != null) {
          statement.bindLong(106, _tmpSpeedingStatistics.getDistance());
          statement.bindLong(107, _tmpSpeedingStatistics.getDuration());
          statement.bindLong(108, _tmpSpeedingStatistics.getSpeedingDistance());
          statement.bindLong(109, _tmpSpeedingStatistics.getSpeedingDuration());
          statement.bindDouble(110, _tmpSpeedingStatistics.getScore());
        } else {
          statement.bindNull(106);
          statement.bindNull(107);
          statement.bindNull(108);
          statement.bindNull(109);
          statement.bindNull(110);
        }
        final EnergyEstimation _tmpEnergyEstimation = entity.getEnergyEstimation();
        if (_tmpEnergyEstimation != null) {
          statement.bindDouble(111, _tmpEnergyEstimation.getEnergy());
          statement.bindDouble(112, _tmpEnergyEstimation.getEnergyOpti());
          statement.bindDouble(113, _tmpEnergyEstimation.getEnergyConsumption());
          statement.bindDouble(114, _tmpEnergyEstimation.getEnergyOptiConsumption());
        } else {
          statement.bindNull(111);
          statement.bindNull(112);
          statement.bindNull(113);
          statement.bindNull(114);
        }
        if (entity.getItinId() == null) {
          statement.bindNull(115);
        } else {
          statement.bindString(115, entity.getItinId());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM dbtrip";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DBTrip entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDBTrip.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends DBTrip> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDBTrip.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final DBTrip entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDBTrip.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends DBTrip> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDBTrip.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DBTrip entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDBTrip.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearTable(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends DBTrip>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends DBTrip>>() {
      @Override
      @NonNull
      public List<? extends DBTrip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<DBTrip> _result = new ArrayList<DBTrip>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBTrip _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityDBTrip(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object findOne(final SupportSQLiteQuery query,
      final Continuation<? super DBTrip> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DBTrip>() {
      @Override
      @Nullable
      public DBTrip call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final DBTrip _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityDBTrip(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final SupportSQLiteQuery query,
      final Continuation<? super Integer> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object findTrips(final SupportSQLiteQuery query,
      final Continuation<? super List<TripWithRelations>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<TripWithRelations>>() {
      @Override
      @NonNull
      public List<TripWithRelations> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(_cursor, "itinId");
            final HashMap<String, ArrayList<TripAdvice>> _collectionTripAdvices = new HashMap<String, ArrayList<TripAdvice>>();
            final HashMap<String, ArrayList<FuelEstimationDrivingContext>> _collectionFuelEstimationDrivingContexts = new HashMap<String, ArrayList<FuelEstimationDrivingContext>>();
            final HashMap<String, ArrayList<EcoDrivingContext>> _collectionEcoDrivingContexts = new HashMap<String, ArrayList<EcoDrivingContext>>();
            final HashMap<String, ArrayList<SafetyContext>> _collectionSafetyContexts = new HashMap<String, ArrayList<SafetyContext>>();
            final HashMap<String, ArrayList<SafetyEvent>> _collectionSafetyEvents = new HashMap<String, ArrayList<SafetyEvent>>();
            final HashMap<String, ArrayList<Call>> _collectionCalls = new HashMap<String, ArrayList<Call>>();
            final HashMap<String, ArrayList<SpeedLimitContext>> _collectionSpeedLimitContexts = new HashMap<String, ArrayList<SpeedLimitContext>>();
            final HashMap<String, ArrayList<AdvancedEnergyEstimation>> _collectionAdvancedEnergyEstimations = new HashMap<String, ArrayList<AdvancedEnergyEstimation>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey != null) {
                if (!_collectionTripAdvices.containsKey(_tmpKey)) {
                  _collectionTripAdvices.put(_tmpKey, new ArrayList<TripAdvice>());
                }
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionFuelEstimationDrivingContexts.containsKey(_tmpKey_1)) {
                  _collectionFuelEstimationDrivingContexts.put(_tmpKey_1, new ArrayList<FuelEstimationDrivingContext>());
                }
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_2 != null) {
                if (!_collectionEcoDrivingContexts.containsKey(_tmpKey_2)) {
                  _collectionEcoDrivingContexts.put(_tmpKey_2, new ArrayList<EcoDrivingContext>());
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_3 != null) {
                if (!_collectionSafetyContexts.containsKey(_tmpKey_3)) {
                  _collectionSafetyContexts.put(_tmpKey_3, new ArrayList<SafetyContext>());
                }
              }
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_4 != null) {
                if (!_collectionSafetyEvents.containsKey(_tmpKey_4)) {
                  _collectionSafetyEvents.put(_tmpKey_4, new ArrayList<SafetyEvent>());
                }
              }
              final String _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_5 != null) {
                if (!_collectionCalls.containsKey(_tmpKey_5)) {
                  _collectionCalls.put(_tmpKey_5, new ArrayList<Call>());
                }
              }
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_6 != null) {
                if (!_collectionSpeedLimitContexts.containsKey(_tmpKey_6)) {
                  _collectionSpeedLimitContexts.put(_tmpKey_6, new ArrayList<SpeedLimitContext>());
                }
              }
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_7 != null) {
                if (!_collectionAdvancedEnergyEstimations.containsKey(_tmpKey_7)) {
                  _collectionAdvancedEnergyEstimations.put(_tmpKey_7, new ArrayList<AdvancedEnergyEstimation>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipTripAdviceAscomMelnebexDrivekitDatabaseutilsEntityTripAdvice(_collectionTripAdvices);
            __fetchRelationshipFuelEstimationDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityFuelEstimationDrivingContext(_collectionFuelEstimationDrivingContexts);
            __fetchRelationshipEcoDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityEcoDrivingContext(_collectionEcoDrivingContexts);
            __fetchRelationshipSafetyContextAscomMelnebexDrivekitDatabaseutilsEntitySafetyContext(_collectionSafetyContexts);
            __fetchRelationshipSafetyEventAscomMelnebexDrivekitDatabaseutilsEntitySafetyEvent(_collectionSafetyEvents);
            __fetchRelationshipCallAscomMelnebexDrivekitDatabaseutilsEntityCall(_collectionCalls);
            __fetchRelationshipSpeedLimitContextAscomMelnebexDrivekitDatabaseutilsEntitySpeedLimitContext(_collectionSpeedLimitContexts);
            __fetchRelationshipAdvancedEnergyEstimationAscomMelnebexDrivekitDatabaseutilsEntityAdvancedEnergyEstimation(_collectionAdvancedEnergyEstimations);
            final List<TripWithRelations> _result = new ArrayList<TripWithRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TripWithRelations _item;
              final DBTrip _tmpTrip = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityDBTrip(_cursor);
              final ArrayList<TripAdvice> _tmpTripAdvicesCollection;
              final String _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_8 != null) {
                _tmpTripAdvicesCollection = _collectionTripAdvices.get(_tmpKey_8);
              } else {
                _tmpTripAdvicesCollection = new ArrayList<TripAdvice>();
              }
              final ArrayList<FuelEstimationDrivingContext> _tmpFuelEstimationDrivingContextsCollection;
              final String _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_9 != null) {
                _tmpFuelEstimationDrivingContextsCollection = _collectionFuelEstimationDrivingContexts.get(_tmpKey_9);
              } else {
                _tmpFuelEstimationDrivingContextsCollection = new ArrayList<FuelEstimationDrivingContext>();
              }
              final ArrayList<EcoDrivingContext> _tmpEcoDrivingContextsCollection;
              final String _tmpKey_10;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_10 = null;
              } else {
                _tmpKey_10 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_10 != null) {
                _tmpEcoDrivingContextsCollection = _collectionEcoDrivingContexts.get(_tmpKey_10);
              } else {
                _tmpEcoDrivingContextsCollection = new ArrayList<EcoDrivingContext>();
              }
              final ArrayList<SafetyContext> _tmpSafetyContextsCollection;
              final String _tmpKey_11;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_11 = null;
              } else {
                _tmpKey_11 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_11 != null) {
                _tmpSafetyContextsCollection = _collectionSafetyContexts.get(_tmpKey_11);
              } else {
                _tmpSafetyContextsCollection = new ArrayList<SafetyContext>();
              }
              final ArrayList<SafetyEvent> _tmpSafetyEventsCollection;
              final String _tmpKey_12;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_12 = null;
              } else {
                _tmpKey_12 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_12 != null) {
                _tmpSafetyEventsCollection = _collectionSafetyEvents.get(_tmpKey_12);
              } else {
                _tmpSafetyEventsCollection = new ArrayList<SafetyEvent>();
              }
              final ArrayList<Call> _tmpCallsCollection;
              final String _tmpKey_13;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_13 = null;
              } else {
                _tmpKey_13 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_13 != null) {
                _tmpCallsCollection = _collectionCalls.get(_tmpKey_13);
              } else {
                _tmpCallsCollection = new ArrayList<Call>();
              }
              final ArrayList<SpeedLimitContext> _tmpSpeedLimitContextsCollection;
              final String _tmpKey_14;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_14 = null;
              } else {
                _tmpKey_14 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_14 != null) {
                _tmpSpeedLimitContextsCollection = _collectionSpeedLimitContexts.get(_tmpKey_14);
              } else {
                _tmpSpeedLimitContextsCollection = new ArrayList<SpeedLimitContext>();
              }
              final ArrayList<AdvancedEnergyEstimation> _tmpAdvancedEnergyEstimationsCollection;
              final String _tmpKey_15;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_15 = null;
              } else {
                _tmpKey_15 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_15 != null) {
                _tmpAdvancedEnergyEstimationsCollection = _collectionAdvancedEnergyEstimations.get(_tmpKey_15);
              } else {
                _tmpAdvancedEnergyEstimationsCollection = new ArrayList<AdvancedEnergyEstimation>();
              }
              _item = new TripWithRelations(_tmpTrip);
              _item.setTripAdvices(_tmpTripAdvicesCollection);
              _item.setFuelEstimationDrivingContexts(_tmpFuelEstimationDrivingContextsCollection);
              _item.setEcoDrivingContexts(_tmpEcoDrivingContextsCollection);
              _item.setSafetyContexts(_tmpSafetyContextsCollection);
              _item.setSafetyEvents(_tmpSafetyEventsCollection);
              _item.setCalls(_tmpCallsCollection);
              _item.setSpeedLimitContexts(_tmpSpeedLimitContextsCollection);
              _item.setAdvancedEnergyEstimations(_tmpAdvancedEnergyEstimationsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findOneTrip(final SupportSQLiteQuery query,
      final Continuation<? super TripWithRelations> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<TripWithRelations>() {
      @Override
      @Nullable
      public TripWithRelations call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(_cursor, "itinId");
            final HashMap<String, ArrayList<TripAdvice>> _collectionTripAdvices = new HashMap<String, ArrayList<TripAdvice>>();
            final HashMap<String, ArrayList<FuelEstimationDrivingContext>> _collectionFuelEstimationDrivingContexts = new HashMap<String, ArrayList<FuelEstimationDrivingContext>>();
            final HashMap<String, ArrayList<EcoDrivingContext>> _collectionEcoDrivingContexts = new HashMap<String, ArrayList<EcoDrivingContext>>();
            final HashMap<String, ArrayList<SafetyContext>> _collectionSafetyContexts = new HashMap<String, ArrayList<SafetyContext>>();
            final HashMap<String, ArrayList<SafetyEvent>> _collectionSafetyEvents = new HashMap<String, ArrayList<SafetyEvent>>();
            final HashMap<String, ArrayList<Call>> _collectionCalls = new HashMap<String, ArrayList<Call>>();
            final HashMap<String, ArrayList<SpeedLimitContext>> _collectionSpeedLimitContexts = new HashMap<String, ArrayList<SpeedLimitContext>>();
            final HashMap<String, ArrayList<AdvancedEnergyEstimation>> _collectionAdvancedEnergyEstimations = new HashMap<String, ArrayList<AdvancedEnergyEstimation>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey != null) {
                if (!_collectionTripAdvices.containsKey(_tmpKey)) {
                  _collectionTripAdvices.put(_tmpKey, new ArrayList<TripAdvice>());
                }
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionFuelEstimationDrivingContexts.containsKey(_tmpKey_1)) {
                  _collectionFuelEstimationDrivingContexts.put(_tmpKey_1, new ArrayList<FuelEstimationDrivingContext>());
                }
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_2 != null) {
                if (!_collectionEcoDrivingContexts.containsKey(_tmpKey_2)) {
                  _collectionEcoDrivingContexts.put(_tmpKey_2, new ArrayList<EcoDrivingContext>());
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_3 != null) {
                if (!_collectionSafetyContexts.containsKey(_tmpKey_3)) {
                  _collectionSafetyContexts.put(_tmpKey_3, new ArrayList<SafetyContext>());
                }
              }
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_4 != null) {
                if (!_collectionSafetyEvents.containsKey(_tmpKey_4)) {
                  _collectionSafetyEvents.put(_tmpKey_4, new ArrayList<SafetyEvent>());
                }
              }
              final String _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_5 != null) {
                if (!_collectionCalls.containsKey(_tmpKey_5)) {
                  _collectionCalls.put(_tmpKey_5, new ArrayList<Call>());
                }
              }
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_6 != null) {
                if (!_collectionSpeedLimitContexts.containsKey(_tmpKey_6)) {
                  _collectionSpeedLimitContexts.put(_tmpKey_6, new ArrayList<SpeedLimitContext>());
                }
              }
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_7 != null) {
                if (!_collectionAdvancedEnergyEstimations.containsKey(_tmpKey_7)) {
                  _collectionAdvancedEnergyEstimations.put(_tmpKey_7, new ArrayList<AdvancedEnergyEstimation>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipTripAdviceAscomMelnebexDrivekitDatabaseutilsEntityTripAdvice(_collectionTripAdvices);
            __fetchRelationshipFuelEstimationDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityFuelEstimationDrivingContext(_collectionFuelEstimationDrivingContexts);
            __fetchRelationshipEcoDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityEcoDrivingContext(_collectionEcoDrivingContexts);
            __fetchRelationshipSafetyContextAscomMelnebexDrivekitDatabaseutilsEntitySafetyContext(_collectionSafetyContexts);
            __fetchRelationshipSafetyEventAscomMelnebexDrivekitDatabaseutilsEntitySafetyEvent(_collectionSafetyEvents);
            __fetchRelationshipCallAscomMelnebexDrivekitDatabaseutilsEntityCall(_collectionCalls);
            __fetchRelationshipSpeedLimitContextAscomMelnebexDrivekitDatabaseutilsEntitySpeedLimitContext(_collectionSpeedLimitContexts);
            __fetchRelationshipAdvancedEnergyEstimationAscomMelnebexDrivekitDatabaseutilsEntityAdvancedEnergyEstimation(_collectionAdvancedEnergyEstimations);
            final TripWithRelations _result;
            if (_cursor.moveToFirst()) {
              final DBTrip _tmpTrip = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityDBTrip(_cursor);
              final ArrayList<TripAdvice> _tmpTripAdvicesCollection;
              final String _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_8 != null) {
                _tmpTripAdvicesCollection = _collectionTripAdvices.get(_tmpKey_8);
              } else {
                _tmpTripAdvicesCollection = new ArrayList<TripAdvice>();
              }
              final ArrayList<FuelEstimationDrivingContext> _tmpFuelEstimationDrivingContextsCollection;
              final String _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_9 != null) {
                _tmpFuelEstimationDrivingContextsCollection = _collectionFuelEstimationDrivingContexts.get(_tmpKey_9);
              } else {
                _tmpFuelEstimationDrivingContextsCollection = new ArrayList<FuelEstimationDrivingContext>();
              }
              final ArrayList<EcoDrivingContext> _tmpEcoDrivingContextsCollection;
              final String _tmpKey_10;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_10 = null;
              } else {
                _tmpKey_10 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_10 != null) {
                _tmpEcoDrivingContextsCollection = _collectionEcoDrivingContexts.get(_tmpKey_10);
              } else {
                _tmpEcoDrivingContextsCollection = new ArrayList<EcoDrivingContext>();
              }
              final ArrayList<SafetyContext> _tmpSafetyContextsCollection;
              final String _tmpKey_11;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_11 = null;
              } else {
                _tmpKey_11 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_11 != null) {
                _tmpSafetyContextsCollection = _collectionSafetyContexts.get(_tmpKey_11);
              } else {
                _tmpSafetyContextsCollection = new ArrayList<SafetyContext>();
              }
              final ArrayList<SafetyEvent> _tmpSafetyEventsCollection;
              final String _tmpKey_12;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_12 = null;
              } else {
                _tmpKey_12 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_12 != null) {
                _tmpSafetyEventsCollection = _collectionSafetyEvents.get(_tmpKey_12);
              } else {
                _tmpSafetyEventsCollection = new ArrayList<SafetyEvent>();
              }
              final ArrayList<Call> _tmpCallsCollection;
              final String _tmpKey_13;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_13 = null;
              } else {
                _tmpKey_13 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_13 != null) {
                _tmpCallsCollection = _collectionCalls.get(_tmpKey_13);
              } else {
                _tmpCallsCollection = new ArrayList<Call>();
              }
              final ArrayList<SpeedLimitContext> _tmpSpeedLimitContextsCollection;
              final String _tmpKey_14;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_14 = null;
              } else {
                _tmpKey_14 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_14 != null) {
                _tmpSpeedLimitContextsCollection = _collectionSpeedLimitContexts.get(_tmpKey_14);
              } else {
                _tmpSpeedLimitContextsCollection = new ArrayList<SpeedLimitContext>();
              }
              final ArrayList<AdvancedEnergyEstimation> _tmpAdvancedEnergyEstimationsCollection;
              final String _tmpKey_15;
              if (_cursor.isNull(_cursorIndexOfItinId)) {
                _tmpKey_15 = null;
              } else {
                _tmpKey_15 = _cursor.getString(_cursorIndexOfItinId);
              }
              if (_tmpKey_15 != null) {
                _tmpAdvancedEnergyEstimationsCollection = _collectionAdvancedEnergyEstimations.get(_tmpKey_15);
              } else {
                _tmpAdvancedEnergyEstimationsCollection = new ArrayList<AdvancedEnergyEstimation>();
              }
              _result = new TripWithRelations(_tmpTrip);
              _result.setTripAdvices(_tmpTripAdvicesCollection);
              _result.setFuelEstimationDrivingContexts(_tmpFuelEstimationDrivingContextsCollection);
              _result.setEcoDrivingContexts(_tmpEcoDrivingContextsCollection);
              _result.setSafetyContexts(_tmpSafetyContextsCollection);
              _result.setSafetyEvents(_tmpSafetyEventsCollection);
              _result.setCalls(_tmpCallsCollection);
              _result.setSpeedLimitContexts(_tmpSpeedLimitContextsCollection);
              _result.setAdvancedEnergyEstimations(_tmpAdvancedEnergyEstimationsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __OccupantRole_enumToString(@NonNull final OccupantRole _value) {
    switch (_value) {
      case DRIVER: return "DRIVER";
      case PASSENGER: return "PASSENGER";
      case UNAVAILABLE: return "UNAVAILABLE";
      case NOT_APPLICABLE: return "NOT_APPLICABLE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private OccupantRole __OccupantRole_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "DRIVER": return OccupantRole.DRIVER;
      case "PASSENGER": return OccupantRole.PASSENGER;
      case "UNAVAILABLE": return OccupantRole.UNAVAILABLE;
      case "NOT_APPLICABLE": return OccupantRole.NOT_APPLICABLE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private DBTrip __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityDBTrip(
      @NonNull final Cursor cursor) {
    final DBTrip _entity;
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(cursor, "endDate");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "startDate");
    final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndex(cursor, "vehicleId");
    final int _cursorIndexOfTransportationMode = CursorUtil.getColumnIndex(cursor, "transportationMode");
    final int _cursorIndexOfDepartureAddress = CursorUtil.getColumnIndex(cursor, "departureAddress");
    final int _cursorIndexOfDepartureCity = CursorUtil.getColumnIndex(cursor, "departureCity");
    final int _cursorIndexOfDeparturePostalCode = CursorUtil.getColumnIndex(cursor, "departurePostalCode");
    final int _cursorIndexOfDepartureState = CursorUtil.getColumnIndex(cursor, "departureState");
    final int _cursorIndexOfDepartureCountry = CursorUtil.getColumnIndex(cursor, "departureCountry");
    final int _cursorIndexOfArrivalAddress = CursorUtil.getColumnIndex(cursor, "arrivalAddress");
    final int _cursorIndexOfArrivalCity = CursorUtil.getColumnIndex(cursor, "arrivalCity");
    final int _cursorIndexOfArrivalPostalCode = CursorUtil.getColumnIndex(cursor, "arrivalPostalCode");
    final int _cursorIndexOfArrivalState = CursorUtil.getColumnIndex(cursor, "arrivalState");
    final int _cursorIndexOfArrivalCountry = CursorUtil.getColumnIndex(cursor, "arrivalCountry");
    final int _cursorIndexOfUnscored = CursorUtil.getColumnIndex(cursor, "unscored");
    final int _cursorIndexOfMetaData = CursorUtil.getColumnIndex(cursor, "metaData");
    final int _cursorIndexOfSafetyEventsSynced = CursorUtil.getColumnIndex(cursor, "safetyEventsSynced");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfDrivingDuration = CursorUtil.getColumnIndex(cursor, "drivingDuration");
    final int _cursorIndexOfIdlingDuration = CursorUtil.getColumnIndex(cursor, "idlingDuration");
    final int _cursorIndexOfDrivingPercentage = CursorUtil.getColumnIndex(cursor, "drivingPercentage");
    final int _cursorIndexOfIdlingPercentage = CursorUtil.getColumnIndex(cursor, "idlingPercentage");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    final int _cursorIndexOfSpeedMean = CursorUtil.getColumnIndex(cursor, "speedMean");
    final int _cursorIndexOfSubdispNb = CursorUtil.getColumnIndex(cursor, "subdispNb");
    final int _cursorIndexOfDay = CursorUtil.getColumnIndex(cursor, "day");
    final int _cursorIndexOfMeteo = CursorUtil.getColumnIndex(cursor, "meteo");
    final int _cursorIndexOfWeekday = CursorUtil.getColumnIndex(cursor, "weekday");
    final int _cursorIndexOfFrontBrakePadWear = CursorUtil.getColumnIndex(cursor, "BrakeWear_frontBrakePadWear");
    final int _cursorIndexOfRearBrakePadWear = CursorUtil.getColumnIndex(cursor, "BrakeWear_rearBrakePadWear");
    final int _cursorIndexOfFrontBrakeDistance = CursorUtil.getColumnIndex(cursor, "BrakeWear_frontBrakeDistance");
    final int _cursorIndexOfRearBrakeDistance = CursorUtil.getColumnIndex(cursor, "BrakeWear_rearBrakeDistance");
    final int _cursorIndexOfFrontBrakeAutonomy = CursorUtil.getColumnIndex(cursor, "BrakeWear_frontBrakeAutonomy");
    final int _cursorIndexOfRearBrakeAutonomy = CursorUtil.getColumnIndex(cursor, "BrakeWear_rearBrakeAutonomy");
    final int _cursorIndexOfFrontBrakeTotalWear = CursorUtil.getColumnIndex(cursor, "BrakeWear_frontBrakeTotalWear");
    final int _cursorIndexOfRearBrakeTotalWear = CursorUtil.getColumnIndex(cursor, "BrakeWear_rearBrakeTotalWear");
    final int _cursorIndexOfFrontBrakeWearRate = CursorUtil.getColumnIndex(cursor, "BrakeWear_frontBrakeWearRate");
    final int _cursorIndexOfRearBrakeWearRate = CursorUtil.getColumnIndex(cursor, "BrakeWear_rearBrakeWearRate");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndex(cursor, "EcoDriving_score");
    final int _cursorIndexOfScoreAccel = CursorUtil.getColumnIndex(cursor, "EcoDriving_scoreAccel");
    final int _cursorIndexOfScoreMain = CursorUtil.getColumnIndex(cursor, "EcoDriving_scoreMain");
    final int _cursorIndexOfScoreDecel = CursorUtil.getColumnIndex(cursor, "EcoDriving_scoreDecel");
    final int _cursorIndexOfStdDevAccel = CursorUtil.getColumnIndex(cursor, "EcoDriving_stdDevAccel");
    final int _cursorIndexOfStdDevMain = CursorUtil.getColumnIndex(cursor, "EcoDriving_stdDevMain");
    final int _cursorIndexOfStdDevDecel = CursorUtil.getColumnIndex(cursor, "EcoDriving_stdDevDecel");
    final int _cursorIndexOfEnergyClass = CursorUtil.getColumnIndex(cursor, "EcoDriving_energyClass");
    final int _cursorIndexOfCo2Mass = CursorUtil.getColumnIndex(cursor, "FuelEstimation_co2Mass");
    final int _cursorIndexOfCo2Emission = CursorUtil.getColumnIndex(cursor, "FuelEstimation_co2Emission");
    final int _cursorIndexOfFuelVolume = CursorUtil.getColumnIndex(cursor, "FuelEstimation_fuelVolume");
    final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndex(cursor, "FuelEstimation_fuelConsumption");
    final int _cursorIndexOfIdleFuelVolume = CursorUtil.getColumnIndex(cursor, "FuelEstimation_idleFuelVolume");
    final int _cursorIndexOfIdleFuelPercentage = CursorUtil.getColumnIndex(cursor, "FuelEstimation_idleFuelPercentage");
    final int _cursorIndexOfIdleFuelConsumption = CursorUtil.getColumnIndex(cursor, "FuelEstimation_idleFuelConsumption");
    final int _cursorIndexOfIdleCo2Emission = CursorUtil.getColumnIndex(cursor, "FuelEstimation_idleCo2Emission");
    final int _cursorIndexOfIdleCo2Mass = CursorUtil.getColumnIndex(cursor, "FuelEstimation_idleCo2Mass");
    final int _cursorIndexOfEngineTempStatus = CursorUtil.getColumnIndex(cursor, "FuelEstimation_engineTempStatus");
    final int _cursorIndexOfColdFuelVolume = CursorUtil.getColumnIndex(cursor, "FuelEstimation_coldFuelVolume");
    final int _cursorIndexOfSafetyScore = CursorUtil.getColumnIndex(cursor, "Safety_safetyScore");
    final int _cursorIndexOfNbAdh = CursorUtil.getColumnIndex(cursor, "Safety_nbAdh");
    final int _cursorIndexOfNbAccel = CursorUtil.getColumnIndex(cursor, "Safety_nbAccel");
    final int _cursorIndexOfNbDecel = CursorUtil.getColumnIndex(cursor, "Safety_nbDecel");
    final int _cursorIndexOfNbAdhCrit = CursorUtil.getColumnIndex(cursor, "Safety_nbAdhCrit");
    final int _cursorIndexOfNbAccelCrit = CursorUtil.getColumnIndex(cursor, "Safety_nbAccelCrit");
    final int _cursorIndexOfNbDecelCrit = CursorUtil.getColumnIndex(cursor, "Safety_nbDecelCrit");
    final int _cursorIndexOfFrontTireWear = CursorUtil.getColumnIndex(cursor, "TireWear_frontTireWear");
    final int _cursorIndexOfRearTireWear = CursorUtil.getColumnIndex(cursor, "TireWear_rearTireWear");
    final int _cursorIndexOfFrontTireDistance = CursorUtil.getColumnIndex(cursor, "TireWear_frontTireDistance");
    final int _cursorIndexOfRearTireDistance = CursorUtil.getColumnIndex(cursor, "TireWear_rearTireDistance");
    final int _cursorIndexOfFrontTireAutonomy = CursorUtil.getColumnIndex(cursor, "TireWear_frontTireAutonomy");
    final int _cursorIndexOfRearTireAutonomy = CursorUtil.getColumnIndex(cursor, "TireWear_rearTireAutonomy");
    final int _cursorIndexOfFrontTireTotalWear = CursorUtil.getColumnIndex(cursor, "TireWear_frontTireTotalWear");
    final int _cursorIndexOfRearTireTotalWear = CursorUtil.getColumnIndex(cursor, "TireWear_rearTireTotalWear");
    final int _cursorIndexOfFrontTireWearRate = CursorUtil.getColumnIndex(cursor, "TireWear_frontTireWearRate");
    final int _cursorIndexOfRearTireWearRate = CursorUtil.getColumnIndex(cursor, "TireWear_rearTireWearRate");
    final int _cursorIndexOfNbUnlock = CursorUtil.getColumnIndex(cursor, "DriverDistraction_nbUnlock");
    final int _cursorIndexOfDurationUnlock = CursorUtil.getColumnIndex(cursor, "DriverDistraction_durationUnlock");
    final int _cursorIndexOfDurationPercentUnlock = CursorUtil.getColumnIndex(cursor, "DriverDistraction_durationPercentUnlock");
    final int _cursorIndexOfDistanceUnlock = CursorUtil.getColumnIndex(cursor, "DriverDistraction_distanceUnlock");
    final int _cursorIndexOfDistancePercentUnlock = CursorUtil.getColumnIndex(cursor, "DriverDistraction_distancePercentUnlock");
    final int _cursorIndexOfScore_1 = CursorUtil.getColumnIndex(cursor, "DriverDistraction_score");
    final int _cursorIndexOfScoreUnlock = CursorUtil.getColumnIndex(cursor, "DriverDistraction_scoreUnlock");
    final int _cursorIndexOfScoreCall = CursorUtil.getColumnIndex(cursor, "DriverDistraction_scoreCall");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "Logbook_status");
    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndex(cursor, "Logbook_updateDate");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndex(cursor, "OccupantInfo_role");
    final int _cursorIndexOfPassengerProbability = CursorUtil.getColumnIndex(cursor, "OccupantInfo_passengerProbability");
    final int _cursorIndexOfSoot = CursorUtil.getColumnIndex(cursor, "Pollutants_soot");
    final int _cursorIndexOfNox = CursorUtil.getColumnIndex(cursor, "Pollutants_nox");
    final int _cursorIndexOfHc = CursorUtil.getColumnIndex(cursor, "Pollutants_hc");
    final int _cursorIndexOfCo = CursorUtil.getColumnIndex(cursor, "Pollutants_co");
    final int _cursorIndexOfTransportationMode_1 = CursorUtil.getColumnIndex(cursor, "DeclaredTransportationMode_transportationMode");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "DeclaredTransportationMode_comment");
    final int _cursorIndexOfPassenger = CursorUtil.getColumnIndex(cursor, "DeclaredTransportationMode_passenger");
    final int _cursorIndexOfNbStraightReverseDrivings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbStraightReverseDrivings");
    final int _cursorIndexOfNbCurveReverseDrivings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbCurveReverseDrivings");
    final int _cursorIndexOfNbTurns = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbTurns");
    final int _cursorIndexOfNbHillStarts = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbHillStarts");
    final int _cursorIndexOfNbRoundAbouts = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbRoundAbouts");
    final int _cursorIndexOfNbEmergencyStops = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbEmergencyStops");
    final int _cursorIndexOfNbAngledParkings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbAngledParkings");
    final int _cursorIndexOfNbParallelParkings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbParallelParkings");
    final int _cursorIndexOfNbBayParkings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbBayParkings");
    final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndex(cursor, "EvaluationData_evaluation");
    final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(cursor, "EvaluationData_comment");
    final int _cursorIndexOfDistance_1 = CursorUtil.getColumnIndex(cursor, "SpeedingStatistics_distance");
    final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndex(cursor, "SpeedingStatistics_duration");
    final int _cursorIndexOfSpeedingDistance = CursorUtil.getColumnIndex(cursor, "SpeedingStatistics_speedingDistance");
    final int _cursorIndexOfSpeedingDuration = CursorUtil.getColumnIndex(cursor, "SpeedingStatistics_speedingDuration");
    final int _cursorIndexOfScore_2 = CursorUtil.getColumnIndex(cursor, "SpeedingStatistics_score");
    final int _cursorIndexOfEnergy = CursorUtil.getColumnIndex(cursor, "EnergyEstimation_energy");
    final int _cursorIndexOfEnergyOpti = CursorUtil.getColumnIndex(cursor, "EnergyEstimation_energyOpti");
    final int _cursorIndexOfEnergyConsumption = CursorUtil.getColumnIndex(cursor, "EnergyEstimation_energyConsumption");
    final int _cursorIndexOfEnergyOptiConsumption = CursorUtil.getColumnIndex(cursor, "EnergyEstimation_energyOptiConsumption");
    final String _tmpItinId;
    if (_cursorIndexOfItinId == -1) {
      _tmpItinId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfItinId)) {
        _tmpItinId = null;
      } else {
        _tmpItinId = cursor.getString(_cursorIndexOfItinId);
      }
    }
    final TripStatistics _tmpTripStatistics;
    if (!((_cursorIndexOfDuration == -1 || cursor.isNull(_cursorIndexOfDuration)) && (_cursorIndexOfDrivingDuration == -1 || cursor.isNull(_cursorIndexOfDrivingDuration)) && (_cursorIndexOfIdlingDuration == -1 || cursor.isNull(_cursorIndexOfIdlingDuration)) && (_cursorIndexOfDrivingPercentage == -1 || cursor.isNull(_cursorIndexOfDrivingPercentage)) && (_cursorIndexOfIdlingPercentage == -1 || cursor.isNull(_cursorIndexOfIdlingPercentage)) && (_cursorIndexOfDistance == -1 || cursor.isNull(_cursorIndexOfDistance)) && (_cursorIndexOfSpeedMean == -1 || cursor.isNull(_cursorIndexOfSpeedMean)) && (_cursorIndexOfSubdispNb == -1 || cursor.isNull(_cursorIndexOfSubdispNb)) && (_cursorIndexOfDay == -1 || cursor.isNull(_cursorIndexOfDay)) && (_cursorIndexOfMeteo == -1 || cursor.isNull(_cursorIndexOfMeteo)) && (_cursorIndexOfWeekday == -1 || cursor.isNull(_cursorIndexOfWeekday)))) {
      final double _tmpDuration;
      if (_cursorIndexOfDuration == -1) {
        _tmpDuration = 0.0;
      } else {
        _tmpDuration = cursor.getDouble(_cursorIndexOfDuration);
      }
      final double _tmpDrivingDuration;
      if (_cursorIndexOfDrivingDuration == -1) {
        _tmpDrivingDuration = 0.0;
      } else {
        _tmpDrivingDuration = cursor.getDouble(_cursorIndexOfDrivingDuration);
      }
      final double _tmpIdlingDuration;
      if (_cursorIndexOfIdlingDuration == -1) {
        _tmpIdlingDuration = 0.0;
      } else {
        _tmpIdlingDuration = cursor.getDouble(_cursorIndexOfIdlingDuration);
      }
      final double _tmpDrivingPercentage;
      if (_cursorIndexOfDrivingPercentage == -1) {
        _tmpDrivingPercentage = 0.0;
      } else {
        _tmpDrivingPercentage = cursor.getDouble(_cursorIndexOfDrivingPercentage);
      }
      final double _tmpIdlingPercentage;
      if (_cursorIndexOfIdlingPercentage == -1) {
        _tmpIdlingPercentage = 0.0;
      } else {
        _tmpIdlingPercentage = cursor.getDouble(_cursorIndexOfIdlingPercentage);
      }
      final double _tmpDistance;
      if (_cursorIndexOfDistance == -1) {
        _tmpDistance = 0.0;
      } else {
        _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
      }
      final double _tmpSpeedMean;
      if (_cursorIndexOfSpeedMean == -1) {
        _tmpSpeedMean = 0.0;
      } else {
        _tmpSpeedMean = cursor.getDouble(_cursorIndexOfSpeedMean);
      }
      final int _tmpSubdispNb;
      if (_cursorIndexOfSubdispNb == -1) {
        _tmpSubdispNb = 0;
      } else {
        _tmpSubdispNb = cursor.getInt(_cursorIndexOfSubdispNb);
      }
      final boolean _tmpDay;
      if (_cursorIndexOfDay == -1) {
        _tmpDay = false;
      } else {
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfDay);
        _tmpDay = _tmp != 0;
      }
      final int _tmpMeteo;
      if (_cursorIndexOfMeteo == -1) {
        _tmpMeteo = 0;
      } else {
        _tmpMeteo = cursor.getInt(_cursorIndexOfMeteo);
      }
      final boolean _tmpWeekday;
      if (_cursorIndexOfWeekday == -1) {
        _tmpWeekday = false;
      } else {
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfWeekday);
        _tmpWeekday = _tmp_1 != 0;
      }
      _tmpTripStatistics = new TripStatistics(_tmpDuration,_tmpDrivingDuration,_tmpIdlingDuration,_tmpDrivingPercentage,_tmpIdlingPercentage,_tmpDistance,_tmpSpeedMean,_tmpSubdispNb,_tmpDay,_tmpMeteo,_tmpWeekday);
    } else {
      _tmpTripStatistics = null;
    }
    final BrakeWear _tmpBrakeWear;
    if (!((_cursorIndexOfFrontBrakePadWear == -1 || cursor.isNull(_cursorIndexOfFrontBrakePadWear)) && (_cursorIndexOfRearBrakePadWear == -1 || cursor.isNull(_cursorIndexOfRearBrakePadWear)) && (_cursorIndexOfFrontBrakeDistance == -1 || cursor.isNull(_cursorIndexOfFrontBrakeDistance)) && (_cursorIndexOfRearBrakeDistance == -1 || cursor.isNull(_cursorIndexOfRearBrakeDistance)) && (_cursorIndexOfFrontBrakeAutonomy == -1 || cursor.isNull(_cursorIndexOfFrontBrakeAutonomy)) && (_cursorIndexOfRearBrakeAutonomy == -1 || cursor.isNull(_cursorIndexOfRearBrakeAutonomy)) && (_cursorIndexOfFrontBrakeTotalWear == -1 || cursor.isNull(_cursorIndexOfFrontBrakeTotalWear)) && (_cursorIndexOfRearBrakeTotalWear == -1 || cursor.isNull(_cursorIndexOfRearBrakeTotalWear)) && (_cursorIndexOfFrontBrakeWearRate == -1 || cursor.isNull(_cursorIndexOfFrontBrakeWearRate)) && (_cursorIndexOfRearBrakeWearRate == -1 || cursor.isNull(_cursorIndexOfRearBrakeWearRate)))) {
      final int _tmpFrontBrakePadWear;
      if (_cursorIndexOfFrontBrakePadWear == -1) {
        _tmpFrontBrakePadWear = 0;
      } else {
        _tmpFrontBrakePadWear = cursor.getInt(_cursorIndexOfFrontBrakePadWear);
      }
      final int _tmpRearBrakePadWear;
      if (_cursorIndexOfRearBrakePadWear == -1) {
        _tmpRearBrakePadWear = 0;
      } else {
        _tmpRearBrakePadWear = cursor.getInt(_cursorIndexOfRearBrakePadWear);
      }
      final int _tmpFrontBrakeDistance;
      if (_cursorIndexOfFrontBrakeDistance == -1) {
        _tmpFrontBrakeDistance = 0;
      } else {
        _tmpFrontBrakeDistance = cursor.getInt(_cursorIndexOfFrontBrakeDistance);
      }
      final int _tmpRearBrakeDistance;
      if (_cursorIndexOfRearBrakeDistance == -1) {
        _tmpRearBrakeDistance = 0;
      } else {
        _tmpRearBrakeDistance = cursor.getInt(_cursorIndexOfRearBrakeDistance);
      }
      final int _tmpFrontBrakeAutonomy;
      if (_cursorIndexOfFrontBrakeAutonomy == -1) {
        _tmpFrontBrakeAutonomy = 0;
      } else {
        _tmpFrontBrakeAutonomy = cursor.getInt(_cursorIndexOfFrontBrakeAutonomy);
      }
      final int _tmpRearBrakeAutonomy;
      if (_cursorIndexOfRearBrakeAutonomy == -1) {
        _tmpRearBrakeAutonomy = 0;
      } else {
        _tmpRearBrakeAutonomy = cursor.getInt(_cursorIndexOfRearBrakeAutonomy);
      }
      final double _tmpFrontBrakeTotalWear;
      if (_cursorIndexOfFrontBrakeTotalWear == -1) {
        _tmpFrontBrakeTotalWear = 0.0;
      } else {
        _tmpFrontBrakeTotalWear = cursor.getDouble(_cursorIndexOfFrontBrakeTotalWear);
      }
      final double _tmpRearBrakeTotalWear;
      if (_cursorIndexOfRearBrakeTotalWear == -1) {
        _tmpRearBrakeTotalWear = 0.0;
      } else {
        _tmpRearBrakeTotalWear = cursor.getDouble(_cursorIndexOfRearBrakeTotalWear);
      }
      final double _tmpFrontBrakeWearRate;
      if (_cursorIndexOfFrontBrakeWearRate == -1) {
        _tmpFrontBrakeWearRate = 0.0;
      } else {
        _tmpFrontBrakeWearRate = cursor.getDouble(_cursorIndexOfFrontBrakeWearRate);
      }
      final double _tmpRearBrakeWearRate;
      if (_cursorIndexOfRearBrakeWearRate == -1) {
        _tmpRearBrakeWearRate = 0.0;
      } else {
        _tmpRearBrakeWearRate = cursor.getDouble(_cursorIndexOfRearBrakeWearRate);
      }
      _tmpBrakeWear = new BrakeWear(_tmpFrontBrakePadWear,_tmpRearBrakePadWear,_tmpFrontBrakeDistance,_tmpRearBrakeDistance,_tmpFrontBrakeAutonomy,_tmpRearBrakeAutonomy,_tmpFrontBrakeTotalWear,_tmpRearBrakeTotalWear,_tmpFrontBrakeWearRate,_tmpRearBrakeWearRate);
    } else {
      _tmpBrakeWear = null;
    }
    final EcoDriving _tmpEcoDriving;
    if (!((_cursorIndexOfScore == -1 || cursor.isNull(_cursorIndexOfScore)) && (_cursorIndexOfScoreAccel == -1 || cursor.isNull(_cursorIndexOfScoreAccel)) && (_cursorIndexOfScoreMain == -1 || cursor.isNull(_cursorIndexOfScoreMain)) && (_cursorIndexOfScoreDecel == -1 || cursor.isNull(_cursorIndexOfScoreDecel)) && (_cursorIndexOfStdDevAccel == -1 || cursor.isNull(_cursorIndexOfStdDevAccel)) && (_cursorIndexOfStdDevMain == -1 || cursor.isNull(_cursorIndexOfStdDevMain)) && (_cursorIndexOfStdDevDecel == -1 || cursor.isNull(_cursorIndexOfStdDevDecel)) && (_cursorIndexOfEnergyClass == -1 || cursor.isNull(_cursorIndexOfEnergyClass)))) {
      final double _tmpScore;
      if (_cursorIndexOfScore == -1) {
        _tmpScore = 0.0;
      } else {
        _tmpScore = cursor.getDouble(_cursorIndexOfScore);
      }
      final double _tmpScoreAccel;
      if (_cursorIndexOfScoreAccel == -1) {
        _tmpScoreAccel = 0.0;
      } else {
        _tmpScoreAccel = cursor.getDouble(_cursorIndexOfScoreAccel);
      }
      final double _tmpScoreMain;
      if (_cursorIndexOfScoreMain == -1) {
        _tmpScoreMain = 0.0;
      } else {
        _tmpScoreMain = cursor.getDouble(_cursorIndexOfScoreMain);
      }
      final double _tmpScoreDecel;
      if (_cursorIndexOfScoreDecel == -1) {
        _tmpScoreDecel = 0.0;
      } else {
        _tmpScoreDecel = cursor.getDouble(_cursorIndexOfScoreDecel);
      }
      final double _tmpStdDevAccel;
      if (_cursorIndexOfStdDevAccel == -1) {
        _tmpStdDevAccel = 0.0;
      } else {
        _tmpStdDevAccel = cursor.getDouble(_cursorIndexOfStdDevAccel);
      }
      final double _tmpStdDevMain;
      if (_cursorIndexOfStdDevMain == -1) {
        _tmpStdDevMain = 0.0;
      } else {
        _tmpStdDevMain = cursor.getDouble(_cursorIndexOfStdDevMain);
      }
      final double _tmpStdDevDecel;
      if (_cursorIndexOfStdDevDecel == -1) {
        _tmpStdDevDecel = 0.0;
      } else {
        _tmpStdDevDecel = cursor.getDouble(_cursorIndexOfStdDevDecel);
      }
      final int _tmpEnergyClass;
      if (_cursorIndexOfEnergyClass == -1) {
        _tmpEnergyClass = 0;
      } else {
        _tmpEnergyClass = cursor.getInt(_cursorIndexOfEnergyClass);
      }
      _tmpEcoDriving = new EcoDriving(_tmpScore,_tmpScoreAccel,_tmpScoreMain,_tmpScoreDecel,_tmpStdDevAccel,_tmpStdDevMain,_tmpStdDevDecel,_tmpEnergyClass);
    } else {
      _tmpEcoDriving = null;
    }
    final FuelEstimation _tmpFuelEstimation;
    if (!((_cursorIndexOfCo2Mass == -1 || cursor.isNull(_cursorIndexOfCo2Mass)) && (_cursorIndexOfCo2Emission == -1 || cursor.isNull(_cursorIndexOfCo2Emission)) && (_cursorIndexOfFuelVolume == -1 || cursor.isNull(_cursorIndexOfFuelVolume)) && (_cursorIndexOfFuelConsumption == -1 || cursor.isNull(_cursorIndexOfFuelConsumption)) && (_cursorIndexOfIdleFuelVolume == -1 || cursor.isNull(_cursorIndexOfIdleFuelVolume)) && (_cursorIndexOfIdleFuelPercentage == -1 || cursor.isNull(_cursorIndexOfIdleFuelPercentage)) && (_cursorIndexOfIdleFuelConsumption == -1 || cursor.isNull(_cursorIndexOfIdleFuelConsumption)) && (_cursorIndexOfIdleCo2Emission == -1 || cursor.isNull(_cursorIndexOfIdleCo2Emission)) && (_cursorIndexOfIdleCo2Mass == -1 || cursor.isNull(_cursorIndexOfIdleCo2Mass)) && (_cursorIndexOfEngineTempStatus == -1 || cursor.isNull(_cursorIndexOfEngineTempStatus)) && (_cursorIndexOfColdFuelVolume == -1 || cursor.isNull(_cursorIndexOfColdFuelVolume)))) {
      final double _tmpCo2Mass;
      if (_cursorIndexOfCo2Mass == -1) {
        _tmpCo2Mass = 0.0;
      } else {
        _tmpCo2Mass = cursor.getDouble(_cursorIndexOfCo2Mass);
      }
      final double _tmpCo2Emission;
      if (_cursorIndexOfCo2Emission == -1) {
        _tmpCo2Emission = 0.0;
      } else {
        _tmpCo2Emission = cursor.getDouble(_cursorIndexOfCo2Emission);
      }
      final double _tmpFuelVolume;
      if (_cursorIndexOfFuelVolume == -1) {
        _tmpFuelVolume = 0.0;
      } else {
        _tmpFuelVolume = cursor.getDouble(_cursorIndexOfFuelVolume);
      }
      final double _tmpFuelConsumption;
      if (_cursorIndexOfFuelConsumption == -1) {
        _tmpFuelConsumption = 0.0;
      } else {
        _tmpFuelConsumption = cursor.getDouble(_cursorIndexOfFuelConsumption);
      }
      final double _tmpIdleFuelVolume;
      if (_cursorIndexOfIdleFuelVolume == -1) {
        _tmpIdleFuelVolume = 0.0;
      } else {
        _tmpIdleFuelVolume = cursor.getDouble(_cursorIndexOfIdleFuelVolume);
      }
      final double _tmpIdleFuelPercentage;
      if (_cursorIndexOfIdleFuelPercentage == -1) {
        _tmpIdleFuelPercentage = 0.0;
      } else {
        _tmpIdleFuelPercentage = cursor.getDouble(_cursorIndexOfIdleFuelPercentage);
      }
      final double _tmpIdleFuelConsumption;
      if (_cursorIndexOfIdleFuelConsumption == -1) {
        _tmpIdleFuelConsumption = 0.0;
      } else {
        _tmpIdleFuelConsumption = cursor.getDouble(_cursorIndexOfIdleFuelConsumption);
      }
      final double _tmpIdleCo2Emission;
      if (_cursorIndexOfIdleCo2Emission == -1) {
        _tmpIdleCo2Emission = 0.0;
      } else {
        _tmpIdleCo2Emission = cursor.getDouble(_cursorIndexOfIdleCo2Emission);
      }
      final double _tmpIdleCo2Mass;
      if (_cursorIndexOfIdleCo2Mass == -1) {
        _tmpIdleCo2Mass = 0.0;
      } else {
        _tmpIdleCo2Mass = cursor.getDouble(_cursorIndexOfIdleCo2Mass);
      }
      final boolean _tmpEngineTempStatus;
      if (_cursorIndexOfEngineTempStatus == -1) {
        _tmpEngineTempStatus = false;
      } else {
        final int _tmp_2;
        _tmp_2 = cursor.getInt(_cursorIndexOfEngineTempStatus);
        _tmpEngineTempStatus = _tmp_2 != 0;
      }
      final double _tmpColdFuelVolume;
      if (_cursorIndexOfColdFuelVolume == -1) {
        _tmpColdFuelVolume = 0.0;
      } else {
        _tmpColdFuelVolume = cursor.getDouble(_cursorIndexOfColdFuelVolume);
      }
      _tmpFuelEstimation = new FuelEstimation(_tmpCo2Mass,_tmpCo2Emission,_tmpFuelVolume,_tmpFuelConsumption,_tmpIdleFuelVolume,_tmpIdleFuelPercentage,_tmpIdleFuelConsumption,_tmpIdleCo2Emission,_tmpIdleCo2Mass,_tmpEngineTempStatus,_tmpColdFuelVolume);
    } else {
      _tmpFuelEstimation = null;
    }
    final Safety _tmpSafety;
    if (!((_cursorIndexOfSafetyScore == -1 || cursor.isNull(_cursorIndexOfSafetyScore)) && (_cursorIndexOfNbAdh == -1 || cursor.isNull(_cursorIndexOfNbAdh)) && (_cursorIndexOfNbAccel == -1 || cursor.isNull(_cursorIndexOfNbAccel)) && (_cursorIndexOfNbDecel == -1 || cursor.isNull(_cursorIndexOfNbDecel)) && (_cursorIndexOfNbAdhCrit == -1 || cursor.isNull(_cursorIndexOfNbAdhCrit)) && (_cursorIndexOfNbAccelCrit == -1 || cursor.isNull(_cursorIndexOfNbAccelCrit)) && (_cursorIndexOfNbDecelCrit == -1 || cursor.isNull(_cursorIndexOfNbDecelCrit)))) {
      final double _tmpSafetyScore;
      if (_cursorIndexOfSafetyScore == -1) {
        _tmpSafetyScore = 0.0;
      } else {
        _tmpSafetyScore = cursor.getDouble(_cursorIndexOfSafetyScore);
      }
      final int _tmpNbAdh;
      if (_cursorIndexOfNbAdh == -1) {
        _tmpNbAdh = 0;
      } else {
        _tmpNbAdh = cursor.getInt(_cursorIndexOfNbAdh);
      }
      final int _tmpNbAccel;
      if (_cursorIndexOfNbAccel == -1) {
        _tmpNbAccel = 0;
      } else {
        _tmpNbAccel = cursor.getInt(_cursorIndexOfNbAccel);
      }
      final int _tmpNbDecel;
      if (_cursorIndexOfNbDecel == -1) {
        _tmpNbDecel = 0;
      } else {
        _tmpNbDecel = cursor.getInt(_cursorIndexOfNbDecel);
      }
      final int _tmpNbAdhCrit;
      if (_cursorIndexOfNbAdhCrit == -1) {
        _tmpNbAdhCrit = 0;
      } else {
        _tmpNbAdhCrit = cursor.getInt(_cursorIndexOfNbAdhCrit);
      }
      final int _tmpNbAccelCrit;
      if (_cursorIndexOfNbAccelCrit == -1) {
        _tmpNbAccelCrit = 0;
      } else {
        _tmpNbAccelCrit = cursor.getInt(_cursorIndexOfNbAccelCrit);
      }
      final int _tmpNbDecelCrit;
      if (_cursorIndexOfNbDecelCrit == -1) {
        _tmpNbDecelCrit = 0;
      } else {
        _tmpNbDecelCrit = cursor.getInt(_cursorIndexOfNbDecelCrit);
      }
      _tmpSafety = new Safety(_tmpSafetyScore,_tmpNbAdh,_tmpNbAccel,_tmpNbDecel,_tmpNbAdhCrit,_tmpNbAccelCrit,_tmpNbDecelCrit);
    } else {
      _tmpSafety = null;
    }
    final TireWear _tmpTireWear;
    if (!((_cursorIndexOfFrontTireWear == -1 || cursor.isNull(_cursorIndexOfFrontTireWear)) && (_cursorIndexOfRearTireWear == -1 || cursor.isNull(_cursorIndexOfRearTireWear)) && (_cursorIndexOfFrontTireDistance == -1 || cursor.isNull(_cursorIndexOfFrontTireDistance)) && (_cursorIndexOfRearTireDistance == -1 || cursor.isNull(_cursorIndexOfRearTireDistance)) && (_cursorIndexOfFrontTireAutonomy == -1 || cursor.isNull(_cursorIndexOfFrontTireAutonomy)) && (_cursorIndexOfRearTireAutonomy == -1 || cursor.isNull(_cursorIndexOfRearTireAutonomy)) && (_cursorIndexOfFrontTireTotalWear == -1 || cursor.isNull(_cursorIndexOfFrontTireTotalWear)) && (_cursorIndexOfRearTireTotalWear == -1 || cursor.isNull(_cursorIndexOfRearTireTotalWear)) && (_cursorIndexOfFrontTireWearRate == -1 || cursor.isNull(_cursorIndexOfFrontTireWearRate)) && (_cursorIndexOfRearTireWearRate == -1 || cursor.isNull(_cursorIndexOfRearTireWearRate)))) {
      final int _tmpFrontTireWear;
      if (_cursorIndexOfFrontTireWear == -1) {
        _tmpFrontTireWear = 0;
      } else {
        _tmpFrontTireWear = cursor.getInt(_cursorIndexOfFrontTireWear);
      }
      final int _tmpRearTireWear;
      if (_cursorIndexOfRearTireWear == -1) {
        _tmpRearTireWear = 0;
      } else {
        _tmpRearTireWear = cursor.getInt(_cursorIndexOfRearTireWear);
      }
      final int _tmpFrontTireDistance;
      if (_cursorIndexOfFrontTireDistance == -1) {
        _tmpFrontTireDistance = 0;
      } else {
        _tmpFrontTireDistance = cursor.getInt(_cursorIndexOfFrontTireDistance);
      }
      final int _tmpRearTireDistance;
      if (_cursorIndexOfRearTireDistance == -1) {
        _tmpRearTireDistance = 0;
      } else {
        _tmpRearTireDistance = cursor.getInt(_cursorIndexOfRearTireDistance);
      }
      final int _tmpFrontTireAutonomy;
      if (_cursorIndexOfFrontTireAutonomy == -1) {
        _tmpFrontTireAutonomy = 0;
      } else {
        _tmpFrontTireAutonomy = cursor.getInt(_cursorIndexOfFrontTireAutonomy);
      }
      final int _tmpRearTireAutonomy;
      if (_cursorIndexOfRearTireAutonomy == -1) {
        _tmpRearTireAutonomy = 0;
      } else {
        _tmpRearTireAutonomy = cursor.getInt(_cursorIndexOfRearTireAutonomy);
      }
      final double _tmpFrontTireTotalWear;
      if (_cursorIndexOfFrontTireTotalWear == -1) {
        _tmpFrontTireTotalWear = 0.0;
      } else {
        _tmpFrontTireTotalWear = cursor.getDouble(_cursorIndexOfFrontTireTotalWear);
      }
      final double _tmpRearTireTotalWear;
      if (_cursorIndexOfRearTireTotalWear == -1) {
        _tmpRearTireTotalWear = 0.0;
      } else {
        _tmpRearTireTotalWear = cursor.getDouble(_cursorIndexOfRearTireTotalWear);
      }
      final double _tmpFrontTireWearRate;
      if (_cursorIndexOfFrontTireWearRate == -1) {
        _tmpFrontTireWearRate = 0.0;
      } else {
        _tmpFrontTireWearRate = cursor.getDouble(_cursorIndexOfFrontTireWearRate);
      }
      final double _tmpRearTireWearRate;
      if (_cursorIndexOfRearTireWearRate == -1) {
        _tmpRearTireWearRate = 0.0;
      } else {
        _tmpRearTireWearRate = cursor.getDouble(_cursorIndexOfRearTireWearRate);
      }
      _tmpTireWear = new TireWear(_tmpFrontTireWear,_tmpRearTireWear,_tmpFrontTireDistance,_tmpRearTireDistance,_tmpFrontTireAutonomy,_tmpRearTireAutonomy,_tmpFrontTireTotalWear,_tmpRearTireTotalWear,_tmpFrontTireWearRate,_tmpRearTireWearRate);
    } else {
      _tmpTireWear = null;
    }
    final DriverDistraction _tmpDriverDistraction;
    if (!((_cursorIndexOfNbUnlock == -1 || cursor.isNull(_cursorIndexOfNbUnlock)) && (_cursorIndexOfDurationUnlock == -1 || cursor.isNull(_cursorIndexOfDurationUnlock)) && (_cursorIndexOfDurationPercentUnlock == -1 || cursor.isNull(_cursorIndexOfDurationPercentUnlock)) && (_cursorIndexOfDistanceUnlock == -1 || cursor.isNull(_cursorIndexOfDistanceUnlock)) && (_cursorIndexOfDistancePercentUnlock == -1 || cursor.isNull(_cursorIndexOfDistancePercentUnlock)) && (_cursorIndexOfScore_1 == -1 || cursor.isNull(_cursorIndexOfScore_1)) && (_cursorIndexOfScoreUnlock == -1 || cursor.isNull(_cursorIndexOfScoreUnlock)) && (_cursorIndexOfScoreCall == -1 || cursor.isNull(_cursorIndexOfScoreCall)))) {
      final int _tmpNbUnlock;
      if (_cursorIndexOfNbUnlock == -1) {
        _tmpNbUnlock = 0;
      } else {
        _tmpNbUnlock = cursor.getInt(_cursorIndexOfNbUnlock);
      }
      final double _tmpDurationUnlock;
      if (_cursorIndexOfDurationUnlock == -1) {
        _tmpDurationUnlock = 0.0;
      } else {
        _tmpDurationUnlock = cursor.getDouble(_cursorIndexOfDurationUnlock);
      }
      final double _tmpDurationPercentUnlock;
      if (_cursorIndexOfDurationPercentUnlock == -1) {
        _tmpDurationPercentUnlock = 0.0;
      } else {
        _tmpDurationPercentUnlock = cursor.getDouble(_cursorIndexOfDurationPercentUnlock);
      }
      final double _tmpDistanceUnlock;
      if (_cursorIndexOfDistanceUnlock == -1) {
        _tmpDistanceUnlock = 0.0;
      } else {
        _tmpDistanceUnlock = cursor.getDouble(_cursorIndexOfDistanceUnlock);
      }
      final double _tmpDistancePercentUnlock;
      if (_cursorIndexOfDistancePercentUnlock == -1) {
        _tmpDistancePercentUnlock = 0.0;
      } else {
        _tmpDistancePercentUnlock = cursor.getDouble(_cursorIndexOfDistancePercentUnlock);
      }
      final double _tmpScore_1;
      if (_cursorIndexOfScore_1 == -1) {
        _tmpScore_1 = 0.0;
      } else {
        _tmpScore_1 = cursor.getDouble(_cursorIndexOfScore_1);
      }
      final Double _tmpScoreUnlock;
      if (_cursorIndexOfScoreUnlock == -1) {
        _tmpScoreUnlock = null;
      } else {
        if (cursor.isNull(_cursorIndexOfScoreUnlock)) {
          _tmpScoreUnlock = null;
        } else {
          _tmpScoreUnlock = cursor.getDouble(_cursorIndexOfScoreUnlock);
        }
      }
      final Double _tmpScoreCall;
      if (_cursorIndexOfScoreCall == -1) {
        _tmpScoreCall = null;
      } else {
        if (cursor.isNull(_cursorIndexOfScoreCall)) {
          _tmpScoreCall = null;
        } else {
          _tmpScoreCall = cursor.getDouble(_cursorIndexOfScoreCall);
        }
      }
      _tmpDriverDistraction = new DriverDistraction(_tmpNbUnlock,_tmpDurationUnlock,_tmpDurationPercentUnlock,_tmpDistanceUnlock,_tmpDistancePercentUnlock,_tmpScore_1,_tmpScoreUnlock,_tmpScoreCall);
    } else {
      _tmpDriverDistraction = null;
    }
    final Logbook _tmpLogbook;
    if (!((_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) && (_cursorIndexOfUpdateDate == -1 || cursor.isNull(_cursorIndexOfUpdateDate)))) {
      final int _tmpStatus;
      if (_cursorIndexOfStatus == -1) {
        _tmpStatus = 0;
      } else {
        _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
      }
      final Date _tmpUpdateDate;
      if (_cursorIndexOfUpdateDate == -1) {
        _tmpUpdateDate = null;
      } else {
        final Long _tmp_3;
        if (cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _tmpUpdateDate = Converters.INSTANCE.fromTimestamp(_tmp_3);
      }
      _tmpLogbook = new Logbook(_tmpStatus,_tmpUpdateDate);
    } else {
      _tmpLogbook = null;
    }
    final OccupantInfo _tmpOccupantInfo;
    if (!((_cursorIndexOfRole == -1 || cursor.isNull(_cursorIndexOfRole)) && (_cursorIndexOfPassengerProbability == -1 || cursor.isNull(_cursorIndexOfPassengerProbability)))) {
      final OccupantRole _tmpRole;
      if (_cursorIndexOfRole == -1) {
        _tmpRole = null;
      } else {
        _tmpRole = __OccupantRole_stringToEnum(cursor.getString(_cursorIndexOfRole));
      }
      final int _tmpPassengerProbability;
      if (_cursorIndexOfPassengerProbability == -1) {
        _tmpPassengerProbability = 0;
      } else {
        _tmpPassengerProbability = cursor.getInt(_cursorIndexOfPassengerProbability);
      }
      _tmpOccupantInfo = new OccupantInfo(_tmpRole,_tmpPassengerProbability);
    } else {
      _tmpOccupantInfo = null;
    }
    final Pollutants _tmpPollutants;
    if (!((_cursorIndexOfSoot == -1 || cursor.isNull(_cursorIndexOfSoot)) && (_cursorIndexOfNox == -1 || cursor.isNull(_cursorIndexOfNox)) && (_cursorIndexOfHc == -1 || cursor.isNull(_cursorIndexOfHc)) && (_cursorIndexOfCo == -1 || cursor.isNull(_cursorIndexOfCo)))) {
      final double _tmpSoot;
      if (_cursorIndexOfSoot == -1) {
        _tmpSoot = 0.0;
      } else {
        _tmpSoot = cursor.getDouble(_cursorIndexOfSoot);
      }
      final double _tmpNox;
      if (_cursorIndexOfNox == -1) {
        _tmpNox = 0.0;
      } else {
        _tmpNox = cursor.getDouble(_cursorIndexOfNox);
      }
      final double _tmpHc;
      if (_cursorIndexOfHc == -1) {
        _tmpHc = 0.0;
      } else {
        _tmpHc = cursor.getDouble(_cursorIndexOfHc);
      }
      final double _tmpCo;
      if (_cursorIndexOfCo == -1) {
        _tmpCo = 0.0;
      } else {
        _tmpCo = cursor.getDouble(_cursorIndexOfCo);
      }
      _tmpPollutants = new Pollutants(_tmpSoot,_tmpNox,_tmpHc,_tmpCo);
    } else {
      _tmpPollutants = null;
    }
    final DeclaredTransportationMode _tmpDeclaredTransportationMode;
    if (!((_cursorIndexOfTransportationMode_1 == -1 || cursor.isNull(_cursorIndexOfTransportationMode_1)) && (_cursorIndexOfComment == -1 || cursor.isNull(_cursorIndexOfComment)) && (_cursorIndexOfPassenger == -1 || cursor.isNull(_cursorIndexOfPassenger)))) {
      final TransportationMode _tmpTransportationMode;
      if (_cursorIndexOfTransportationMode_1 == -1) {
        _tmpTransportationMode = null;
      } else {
        final Integer _tmp_4;
        if (cursor.isNull(_cursorIndexOfTransportationMode_1)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = cursor.getInt(_cursorIndexOfTransportationMode_1);
        }
        _tmpTransportationMode = Converters.INSTANCE.valueToTransportationMode(_tmp_4);
      }
      final String _tmpComment;
      if (_cursorIndexOfComment == -1) {
        _tmpComment = null;
      } else {
        if (cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = cursor.getString(_cursorIndexOfComment);
        }
      }
      final Boolean _tmpPassenger;
      if (_cursorIndexOfPassenger == -1) {
        _tmpPassenger = null;
      } else {
        final Integer _tmp_5;
        if (cursor.isNull(_cursorIndexOfPassenger)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = cursor.getInt(_cursorIndexOfPassenger);
        }
        _tmpPassenger = _tmp_5 == null ? null : _tmp_5 != 0;
      }
      _tmpDeclaredTransportationMode = new DeclaredTransportationMode(_tmpTransportationMode,_tmpComment,_tmpPassenger);
    } else {
      _tmpDeclaredTransportationMode = null;
    }
    final ManeuverData _tmpManeuverData;
    if (!((_cursorIndexOfNbStraightReverseDrivings == -1 || cursor.isNull(_cursorIndexOfNbStraightReverseDrivings)) && (_cursorIndexOfNbCurveReverseDrivings == -1 || cursor.isNull(_cursorIndexOfNbCurveReverseDrivings)) && (_cursorIndexOfNbTurns == -1 || cursor.isNull(_cursorIndexOfNbTurns)) && (_cursorIndexOfNbHillStarts == -1 || cursor.isNull(_cursorIndexOfNbHillStarts)) && (_cursorIndexOfNbRoundAbouts == -1 || cursor.isNull(_cursorIndexOfNbRoundAbouts)) && (_cursorIndexOfNbEmergencyStops == -1 || cursor.isNull(_cursorIndexOfNbEmergencyStops)) && (_cursorIndexOfNbAngledParkings == -1 || cursor.isNull(_cursorIndexOfNbAngledParkings)) && (_cursorIndexOfNbParallelParkings == -1 || cursor.isNull(_cursorIndexOfNbParallelParkings)) && (_cursorIndexOfNbBayParkings == -1 || cursor.isNull(_cursorIndexOfNbBayParkings)))) {
      final Integer _tmpNbStraightReverseDrivings;
      if (_cursorIndexOfNbStraightReverseDrivings == -1) {
        _tmpNbStraightReverseDrivings = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbStraightReverseDrivings)) {
          _tmpNbStraightReverseDrivings = null;
        } else {
          _tmpNbStraightReverseDrivings = cursor.getInt(_cursorIndexOfNbStraightReverseDrivings);
        }
      }
      final Integer _tmpNbCurveReverseDrivings;
      if (_cursorIndexOfNbCurveReverseDrivings == -1) {
        _tmpNbCurveReverseDrivings = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbCurveReverseDrivings)) {
          _tmpNbCurveReverseDrivings = null;
        } else {
          _tmpNbCurveReverseDrivings = cursor.getInt(_cursorIndexOfNbCurveReverseDrivings);
        }
      }
      final Integer _tmpNbTurns;
      if (_cursorIndexOfNbTurns == -1) {
        _tmpNbTurns = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbTurns)) {
          _tmpNbTurns = null;
        } else {
          _tmpNbTurns = cursor.getInt(_cursorIndexOfNbTurns);
        }
      }
      final Integer _tmpNbHillStarts;
      if (_cursorIndexOfNbHillStarts == -1) {
        _tmpNbHillStarts = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbHillStarts)) {
          _tmpNbHillStarts = null;
        } else {
          _tmpNbHillStarts = cursor.getInt(_cursorIndexOfNbHillStarts);
        }
      }
      final Integer _tmpNbRoundAbouts;
      if (_cursorIndexOfNbRoundAbouts == -1) {
        _tmpNbRoundAbouts = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbRoundAbouts)) {
          _tmpNbRoundAbouts = null;
        } else {
          _tmpNbRoundAbouts = cursor.getInt(_cursorIndexOfNbRoundAbouts);
        }
      }
      final Integer _tmpNbEmergencyStops;
      if (_cursorIndexOfNbEmergencyStops == -1) {
        _tmpNbEmergencyStops = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbEmergencyStops)) {
          _tmpNbEmergencyStops = null;
        } else {
          _tmpNbEmergencyStops = cursor.getInt(_cursorIndexOfNbEmergencyStops);
        }
      }
      final Integer _tmpNbAngledParkings;
      if (_cursorIndexOfNbAngledParkings == -1) {
        _tmpNbAngledParkings = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbAngledParkings)) {
          _tmpNbAngledParkings = null;
        } else {
          _tmpNbAngledParkings = cursor.getInt(_cursorIndexOfNbAngledParkings);
        }
      }
      final Integer _tmpNbParallelParkings;
      if (_cursorIndexOfNbParallelParkings == -1) {
        _tmpNbParallelParkings = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbParallelParkings)) {
          _tmpNbParallelParkings = null;
        } else {
          _tmpNbParallelParkings = cursor.getInt(_cursorIndexOfNbParallelParkings);
        }
      }
      final Integer _tmpNbBayParkings;
      if (_cursorIndexOfNbBayParkings == -1) {
        _tmpNbBayParkings = null;
      } else {
        if (cursor.isNull(_cursorIndexOfNbBayParkings)) {
          _tmpNbBayParkings = null;
        } else {
          _tmpNbBayParkings = cursor.getInt(_cursorIndexOfNbBayParkings);
        }
      }
      _tmpManeuverData = new ManeuverData(_tmpNbStraightReverseDrivings,_tmpNbCurveReverseDrivings,_tmpNbTurns,_tmpNbHillStarts,_tmpNbRoundAbouts,_tmpNbEmergencyStops,_tmpNbAngledParkings,_tmpNbParallelParkings,_tmpNbBayParkings);
    } else {
      _tmpManeuverData = null;
    }
    final EvaluationData _tmpEvaluationData;
    if (!((_cursorIndexOfEvaluation == -1 || cursor.isNull(_cursorIndexOfEvaluation)) && (_cursorIndexOfComment_1 == -1 || cursor.isNull(_cursorIndexOfComment_1)))) {
      final Integer _tmpEvaluation;
      if (_cursorIndexOfEvaluation == -1) {
        _tmpEvaluation = null;
      } else {
        if (cursor.isNull(_cursorIndexOfEvaluation)) {
          _tmpEvaluation = null;
        } else {
          _tmpEvaluation = cursor.getInt(_cursorIndexOfEvaluation);
        }
      }
      final String _tmpComment_1;
      if (_cursorIndexOfComment_1 == -1) {
        _tmpComment_1 = null;
      } else {
        if (cursor.isNull(_cursorIndexOfComment_1)) {
          _tmpComment_1 = null;
        } else {
          _tmpComment_1 = cursor.getString(_cursorIndexOfComment_1);
        }
      }
      _tmpEvaluationData = new EvaluationData(_tmpEvaluation,_tmpComment_1);
    } else {
      _tmpEvaluationData = null;
    }
    final SpeedingStatistics _tmpSpeedingStatistics;
    if (!((_cursorIndexOfDistance_1 == -1 || cursor.isNull(_cursorIndexOfDistance_1)) && (_cursorIndexOfDuration_1 == -1 || cursor.isNull(_cursorIndexOfDuration_1)) && (_cursorIndexOfSpeedingDistance == -1 || cursor.isNull(_cursorIndexOfSpeedingDistance)) && (_cursorIndexOfSpeedingDuration == -1 || cursor.isNull(_cursorIndexOfSpeedingDuration)) && (_cursorIndexOfScore_2 == -1 || cursor.isNull(_cursorIndexOfScore_2)))) {
      final int _tmpDistance_1;
      if (_cursorIndexOfDistance_1 == -1) {
        _tmpDistance_1 = 0;
      } else {
        _tmpDistance_1 = cursor.getInt(_cursorIndexOfDistance_1);
      }
      final int _tmpDuration_1;
      if (_cursorIndexOfDuration_1 == -1) {
        _tmpDuration_1 = 0;
      } else {
        _tmpDuration_1 = cursor.getInt(_cursorIndexOfDuration_1);
      }
      final int _tmpSpeedingDistance;
      if (_cursorIndexOfSpeedingDistance == -1) {
        _tmpSpeedingDistance = 0;
      } else {
        _tmpSpeedingDistance = cursor.getInt(_cursorIndexOfSpeedingDistance);
      }
      final int _tmpSpeedingDuration;
      if (_cursorIndexOfSpeedingDuration == -1) {
        _tmpSpeedingDuration = 0;
      } else {
        _tmpSpeedingDuration = cursor.getInt(_cursorIndexOfSpeedingDuration);
      }
      final double _tmpScore_2;
      if (_cursorIndexOfScore_2 == -1) {
        _tmpScore_2 = 0.0;
      } else {
        _tmpScore_2 = cursor.getDouble(_cursorIndexOfScore_2);
      }
      _tmpSpeedingStatistics = new SpeedingStatistics(_tmpDistance_1,_tmpDuration_1,_tmpSpeedingDistance,_tmpSpeedingDuration,_tmpScore_2);
    } else {
      _tmpSpeedingStatistics = null;
    }
    final EnergyEstimation _tmpEnergyEstimation;
    if (!((_cursorIndexOfEnergy == -1 || cursor.isNull(_cursorIndexOfEnergy)) && (_cursorIndexOfEnergyOpti == -1 || cursor.isNull(_cursorIndexOfEnergyOpti)) && (_cursorIndexOfEnergyConsumption == -1 || cursor.isNull(_cursorIndexOfEnergyConsumption)) && (_cursorIndexOfEnergyOptiConsumption == -1 || cursor.isNull(_cursorIndexOfEnergyOptiConsumption)))) {
      final double _tmpEnergy;
      if (_cursorIndexOfEnergy == -1) {
        _tmpEnergy = 0.0;
      } else {
        _tmpEnergy = cursor.getDouble(_cursorIndexOfEnergy);
      }
      final double _tmpEnergyOpti;
      if (_cursorIndexOfEnergyOpti == -1) {
        _tmpEnergyOpti = 0.0;
      } else {
        _tmpEnergyOpti = cursor.getDouble(_cursorIndexOfEnergyOpti);
      }
      final double _tmpEnergyConsumption;
      if (_cursorIndexOfEnergyConsumption == -1) {
        _tmpEnergyConsumption = 0.0;
      } else {
        _tmpEnergyConsumption = cursor.getDouble(_cursorIndexOfEnergyConsumption);
      }
      final double _tmpEnergyOptiConsumption;
      if (_cursorIndexOfEnergyOptiConsumption == -1) {
        _tmpEnergyOptiConsumption = 0.0;
      } else {
        _tmpEnergyOptiConsumption = cursor.getDouble(_cursorIndexOfEnergyOptiConsumption);
      }
      _tmpEnergyEstimation = new EnergyEstimation(_tmpEnergy,_tmpEnergyOpti,_tmpEnergyConsumption,_tmpEnergyOptiConsumption);
    } else {
      _tmpEnergyEstimation = null;
    }
    _entity = new DBTrip(_tmpItinId);
    if (_cursorIndexOfEndDate != -1) {
      final Date _tmpEndDate;
      final Long _tmp_6;
      if (cursor.isNull(_cursorIndexOfEndDate)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getLong(_cursorIndexOfEndDate);
      }
      _tmpEndDate = Converters.INSTANCE.fromTimestamp(_tmp_6);
      _entity.setEndDate(_tmpEndDate);
    }
    if (_cursorIndexOfStartDate != -1) {
      final Date _tmpStartDate;
      final Long _tmp_7;
      if (cursor.isNull(_cursorIndexOfStartDate)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getLong(_cursorIndexOfStartDate);
      }
      _tmpStartDate = Converters.INSTANCE.fromTimestamp(_tmp_7);
      _entity.setStartDate(_tmpStartDate);
    }
    if (_cursorIndexOfVehicleId != -1) {
      final String _tmpVehicleId;
      if (cursor.isNull(_cursorIndexOfVehicleId)) {
        _tmpVehicleId = null;
      } else {
        _tmpVehicleId = cursor.getString(_cursorIndexOfVehicleId);
      }
      _entity.setVehicleId(_tmpVehicleId);
    }
    if (_cursorIndexOfTransportationMode != -1) {
      final int _tmpTransportationMode_1;
      _tmpTransportationMode_1 = cursor.getInt(_cursorIndexOfTransportationMode);
      _entity.setTransportationMode(_tmpTransportationMode_1);
    }
    if (_cursorIndexOfDepartureAddress != -1) {
      final String _tmpDepartureAddress;
      if (cursor.isNull(_cursorIndexOfDepartureAddress)) {
        _tmpDepartureAddress = null;
      } else {
        _tmpDepartureAddress = cursor.getString(_cursorIndexOfDepartureAddress);
      }
      _entity.setDepartureAddress(_tmpDepartureAddress);
    }
    if (_cursorIndexOfDepartureCity != -1) {
      final String _tmpDepartureCity;
      if (cursor.isNull(_cursorIndexOfDepartureCity)) {
        _tmpDepartureCity = null;
      } else {
        _tmpDepartureCity = cursor.getString(_cursorIndexOfDepartureCity);
      }
      _entity.setDepartureCity(_tmpDepartureCity);
    }
    if (_cursorIndexOfDeparturePostalCode != -1) {
      final String _tmpDeparturePostalCode;
      if (cursor.isNull(_cursorIndexOfDeparturePostalCode)) {
        _tmpDeparturePostalCode = null;
      } else {
        _tmpDeparturePostalCode = cursor.getString(_cursorIndexOfDeparturePostalCode);
      }
      _entity.setDeparturePostalCode(_tmpDeparturePostalCode);
    }
    if (_cursorIndexOfDepartureState != -1) {
      final String _tmpDepartureState;
      if (cursor.isNull(_cursorIndexOfDepartureState)) {
        _tmpDepartureState = null;
      } else {
        _tmpDepartureState = cursor.getString(_cursorIndexOfDepartureState);
      }
      _entity.setDepartureState(_tmpDepartureState);
    }
    if (_cursorIndexOfDepartureCountry != -1) {
      final String _tmpDepartureCountry;
      if (cursor.isNull(_cursorIndexOfDepartureCountry)) {
        _tmpDepartureCountry = null;
      } else {
        _tmpDepartureCountry = cursor.getString(_cursorIndexOfDepartureCountry);
      }
      _entity.setDepartureCountry(_tmpDepartureCountry);
    }
    if (_cursorIndexOfArrivalAddress != -1) {
      final String _tmpArrivalAddress;
      if (cursor.isNull(_cursorIndexOfArrivalAddress)) {
        _tmpArrivalAddress = null;
      } else {
        _tmpArrivalAddress = cursor.getString(_cursorIndexOfArrivalAddress);
      }
      _entity.setArrivalAddress(_tmpArrivalAddress);
    }
    if (_cursorIndexOfArrivalCity != -1) {
      final String _tmpArrivalCity;
      if (cursor.isNull(_cursorIndexOfArrivalCity)) {
        _tmpArrivalCity = null;
      } else {
        _tmpArrivalCity = cursor.getString(_cursorIndexOfArrivalCity);
      }
      _entity.setArrivalCity(_tmpArrivalCity);
    }
    if (_cursorIndexOfArrivalPostalCode != -1) {
      final String _tmpArrivalPostalCode;
      if (cursor.isNull(_cursorIndexOfArrivalPostalCode)) {
        _tmpArrivalPostalCode = null;
      } else {
        _tmpArrivalPostalCode = cursor.getString(_cursorIndexOfArrivalPostalCode);
      }
      _entity.setArrivalPostalCode(_tmpArrivalPostalCode);
    }
    if (_cursorIndexOfArrivalState != -1) {
      final String _tmpArrivalState;
      if (cursor.isNull(_cursorIndexOfArrivalState)) {
        _tmpArrivalState = null;
      } else {
        _tmpArrivalState = cursor.getString(_cursorIndexOfArrivalState);
      }
      _entity.setArrivalState(_tmpArrivalState);
    }
    if (_cursorIndexOfArrivalCountry != -1) {
      final String _tmpArrivalCountry;
      if (cursor.isNull(_cursorIndexOfArrivalCountry)) {
        _tmpArrivalCountry = null;
      } else {
        _tmpArrivalCountry = cursor.getString(_cursorIndexOfArrivalCountry);
      }
      _entity.setArrivalCountry(_tmpArrivalCountry);
    }
    if (_cursorIndexOfUnscored != -1) {
      final boolean _tmpUnscored;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfUnscored);
      _tmpUnscored = _tmp_8 != 0;
      _entity.setUnscored(_tmpUnscored);
    }
    if (_cursorIndexOfMetaData != -1) {
      final Map<String, String> _tmpMetaData;
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfMetaData)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfMetaData);
      }
      _tmpMetaData = Converters.INSTANCE.stringToMap(_tmp_9);
      _entity.setMetaData(_tmpMetaData);
    }
    if (_cursorIndexOfSafetyEventsSynced != -1) {
      final boolean _tmpSafetyEventsSynced;
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfSafetyEventsSynced);
      _tmpSafetyEventsSynced = _tmp_10 != 0;
      _entity.setSafetyEventsSynced(_tmpSafetyEventsSynced);
    }
    _entity.setTripStatistics(_tmpTripStatistics);
    _entity.setBrakeWear(_tmpBrakeWear);
    _entity.setEcoDriving(_tmpEcoDriving);
    _entity.setFuelEstimation(_tmpFuelEstimation);
    _entity.setSafety(_tmpSafety);
    _entity.setTireWear(_tmpTireWear);
    _entity.setDriverDistraction(_tmpDriverDistraction);
    _entity.setLogbook(_tmpLogbook);
    _entity.setOccupantInfo(_tmpOccupantInfo);
    _entity.setPollutants(_tmpPollutants);
    _entity.setDeclaredTransportationMode(_tmpDeclaredTransportationMode);
    _entity.setManeuverData(_tmpManeuverData);
    _entity.setEvaluationData(_tmpEvaluationData);
    _entity.setSpeedingStatistics(_tmpSpeedingStatistics);
    _entity.setEnergyEstimation(_tmpEnergyEstimation);
    return _entity;
  }

  private void __fetchRelationshipTripAdviceAscomMelnebexDrivekitDatabaseutilsEntityTripAdvice(
      @NonNull final HashMap<String, ArrayList<TripAdvice>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipTripAdviceAscomMelnebexDrivekitDatabaseutilsEntityTripAdvice(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`itinId`,`title`,`message`,`messageId`,`theme`,`feedback`,`evaluation`,`comment`,`uniqueId` FROM `TripAdvice` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfItinId = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfMessage = 3;
      final int _cursorIndexOfMessageId = 4;
      final int _cursorIndexOfTheme = 5;
      final int _cursorIndexOfFeedback = 6;
      final int _cursorIndexOfEvaluation = 7;
      final int _cursorIndexOfComment = 8;
      final int _cursorIndexOfUniqueId = 9;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<TripAdvice> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final TripAdvice _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            _item_1 = new TripAdvice(_tmpId,_tmpItinId,_tmpTitle,_tmpMessage,_tmpMessageId,_tmpTheme);
            final int _tmpFeedback;
            _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            _item_1.setFeedback(_tmpFeedback);
            final int _tmpEvaluation;
            _tmpEvaluation = _cursor.getInt(_cursorIndexOfEvaluation);
            _item_1.setEvaluation(_tmpEvaluation);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item_1.setComment(_tmpComment);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipFuelEstimationDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityFuelEstimationDrivingContext(
      @NonNull final HashMap<String, ArrayList<FuelEstimationDrivingContext>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipFuelEstimationDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityFuelEstimationDrivingContext(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinId`,`contextId`,`distance`,`duration`,`co2Mass`,`co2Emission`,`fuelVolume`,`fuelConsumption`,`uniqueId` FROM `FuelEstimationDrivingContext` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItinId = 0;
      final int _cursorIndexOfContextId = 1;
      final int _cursorIndexOfDistance = 2;
      final int _cursorIndexOfDuration = 3;
      final int _cursorIndexOfCo2Mass = 4;
      final int _cursorIndexOfCo2Emission = 5;
      final int _cursorIndexOfFuelVolume = 6;
      final int _cursorIndexOfFuelConsumption = 7;
      final int _cursorIndexOfUniqueId = 8;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<FuelEstimationDrivingContext> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final FuelEstimationDrivingContext _item_1;
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final int _tmpContextId;
            _tmpContextId = _cursor.getInt(_cursorIndexOfContextId);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final double _tmpDuration;
            _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            final double _tmpCo2Mass;
            _tmpCo2Mass = _cursor.getDouble(_cursorIndexOfCo2Mass);
            final double _tmpCo2Emission;
            _tmpCo2Emission = _cursor.getDouble(_cursorIndexOfCo2Emission);
            final double _tmpFuelVolume;
            _tmpFuelVolume = _cursor.getDouble(_cursorIndexOfFuelVolume);
            final double _tmpFuelConsumption;
            _tmpFuelConsumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
            _item_1 = new FuelEstimationDrivingContext(_tmpItinId,_tmpContextId,_tmpDistance,_tmpDuration,_tmpCo2Mass,_tmpCo2Emission,_tmpFuelVolume,_tmpFuelConsumption);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipEcoDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityEcoDrivingContext(
      @NonNull final HashMap<String, ArrayList<EcoDrivingContext>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipEcoDrivingContextAscomMelnebexDrivekitDatabaseutilsEntityEcoDrivingContext(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinId`,`contextId`,`distance`,`duration`,`efficiencyScore`,`scoreAccel`,`scoreMain`,`scoreDecel`,`uniqueId` FROM `EcoDrivingContext` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItinId = 0;
      final int _cursorIndexOfContextId = 1;
      final int _cursorIndexOfDistance = 2;
      final int _cursorIndexOfDuration = 3;
      final int _cursorIndexOfEfficiencyScore = 4;
      final int _cursorIndexOfScoreAccel = 5;
      final int _cursorIndexOfScoreMain = 6;
      final int _cursorIndexOfScoreDecel = 7;
      final int _cursorIndexOfUniqueId = 8;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<EcoDrivingContext> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EcoDrivingContext _item_1;
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final int _tmpContextId;
            _tmpContextId = _cursor.getInt(_cursorIndexOfContextId);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final double _tmpDuration;
            _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            final double _tmpEfficiencyScore;
            _tmpEfficiencyScore = _cursor.getDouble(_cursorIndexOfEfficiencyScore);
            final double _tmpScoreAccel;
            _tmpScoreAccel = _cursor.getDouble(_cursorIndexOfScoreAccel);
            final double _tmpScoreMain;
            _tmpScoreMain = _cursor.getDouble(_cursorIndexOfScoreMain);
            final double _tmpScoreDecel;
            _tmpScoreDecel = _cursor.getDouble(_cursorIndexOfScoreDecel);
            _item_1 = new EcoDrivingContext(_tmpItinId,_tmpContextId,_tmpDistance,_tmpDuration,_tmpEfficiencyScore,_tmpScoreAccel,_tmpScoreMain,_tmpScoreDecel);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipSafetyContextAscomMelnebexDrivekitDatabaseutilsEntitySafetyContext(
      @NonNull final HashMap<String, ArrayList<SafetyContext>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipSafetyContextAscomMelnebexDrivekitDatabaseutilsEntitySafetyContext(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinId`,`contextId`,`distance`,`duration`,`nbAdh`,`nbAccel`,`nbDecel`,`nbAdhCrit`,`nbAccelCrit`,`nbDecelCrit`,`safetyScore`,`uniqueId` FROM `SafetyContext` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItinId = 0;
      final int _cursorIndexOfContextId = 1;
      final int _cursorIndexOfDistance = 2;
      final int _cursorIndexOfDuration = 3;
      final int _cursorIndexOfNbAdh = 4;
      final int _cursorIndexOfNbAccel = 5;
      final int _cursorIndexOfNbDecel = 6;
      final int _cursorIndexOfNbAdhCrit = 7;
      final int _cursorIndexOfNbAccelCrit = 8;
      final int _cursorIndexOfNbDecelCrit = 9;
      final int _cursorIndexOfSafetyScore = 10;
      final int _cursorIndexOfUniqueId = 11;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<SafetyContext> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SafetyContext _item_1;
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final int _tmpContextId;
            _tmpContextId = _cursor.getInt(_cursorIndexOfContextId);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final double _tmpDuration;
            _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            final int _tmpNbAdh;
            _tmpNbAdh = _cursor.getInt(_cursorIndexOfNbAdh);
            final int _tmpNbAccel;
            _tmpNbAccel = _cursor.getInt(_cursorIndexOfNbAccel);
            final int _tmpNbDecel;
            _tmpNbDecel = _cursor.getInt(_cursorIndexOfNbDecel);
            final int _tmpNbAdhCrit;
            _tmpNbAdhCrit = _cursor.getInt(_cursorIndexOfNbAdhCrit);
            final int _tmpNbAccelCrit;
            _tmpNbAccelCrit = _cursor.getInt(_cursorIndexOfNbAccelCrit);
            final int _tmpNbDecelCrit;
            _tmpNbDecelCrit = _cursor.getInt(_cursorIndexOfNbDecelCrit);
            final double _tmpSafetyScore;
            _tmpSafetyScore = _cursor.getDouble(_cursorIndexOfSafetyScore);
            _item_1 = new SafetyContext(_tmpItinId,_tmpContextId,_tmpDistance,_tmpDuration,_tmpNbAdh,_tmpNbAccel,_tmpNbDecel,_tmpNbAdhCrit,_tmpNbAccelCrit,_tmpNbDecelCrit,_tmpSafetyScore);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipSafetyEventAscomMelnebexDrivekitDatabaseutilsEntitySafetyEvent(
      @NonNull final HashMap<String, ArrayList<SafetyEvent>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipSafetyEventAscomMelnebexDrivekitDatabaseutilsEntitySafetyEvent(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinId`,`velocity`,`value`,`type`,`time`,`longitude`,`level`,`latitude`,`heading`,`elevation`,`distance`,`uniqueId` FROM `SafetyEvent` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItinId = 0;
      final int _cursorIndexOfVelocity = 1;
      final int _cursorIndexOfValue = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfTime = 4;
      final int _cursorIndexOfLongitude = 5;
      final int _cursorIndexOfLevel = 6;
      final int _cursorIndexOfLatitude = 7;
      final int _cursorIndexOfHeading = 8;
      final int _cursorIndexOfElevation = 9;
      final int _cursorIndexOfDistance = 10;
      final int _cursorIndexOfUniqueId = 11;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<SafetyEvent> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SafetyEvent _item_1;
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final double _tmpVelocity;
            _tmpVelocity = _cursor.getDouble(_cursorIndexOfVelocity);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final double _tmpTime;
            _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpHeading;
            _tmpHeading = _cursor.getDouble(_cursorIndexOfHeading);
            final double _tmpElevation;
            _tmpElevation = _cursor.getDouble(_cursorIndexOfElevation);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            _item_1 = new SafetyEvent(_tmpItinId,_tmpVelocity,_tmpValue,_tmpType,_tmpTime,_tmpLongitude,_tmpLevel,_tmpLatitude,_tmpHeading,_tmpElevation,_tmpDistance);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipCallAscomMelnebexDrivekitDatabaseutilsEntityCall(
      @NonNull final HashMap<String, ArrayList<Call>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipCallAscomMelnebexDrivekitDatabaseutilsEntityCall(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinId`,`start`,`end`,`duration`,`durationPercent`,`distance`,`distancePercent`,`type`,`audioSystem`,`audioInput`,`audioOutput`,`audioName`,`bluetoothClass`,`isForbidden`,`uniqueId` FROM `Call` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItinId = 0;
      final int _cursorIndexOfStart = 1;
      final int _cursorIndexOfEnd = 2;
      final int _cursorIndexOfDuration = 3;
      final int _cursorIndexOfDurationPercent = 4;
      final int _cursorIndexOfDistance = 5;
      final int _cursorIndexOfDistancePercent = 6;
      final int _cursorIndexOfType = 7;
      final int _cursorIndexOfAudioSystem = 8;
      final int _cursorIndexOfAudioInput = 9;
      final int _cursorIndexOfAudioOutput = 10;
      final int _cursorIndexOfAudioName = 11;
      final int _cursorIndexOfBluetoothClass = 12;
      final int _cursorIndexOfIsForbidden = 13;
      final int _cursorIndexOfUniqueId = 14;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Call> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Call _item_1;
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final double _tmpStart;
            _tmpStart = _cursor.getDouble(_cursorIndexOfStart);
            final double _tmpEnd;
            _tmpEnd = _cursor.getDouble(_cursorIndexOfEnd);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpDurationPercent;
            _tmpDurationPercent = _cursor.getInt(_cursorIndexOfDurationPercent);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpDistancePercent;
            _tmpDistancePercent = _cursor.getInt(_cursorIndexOfDistancePercent);
            final CallType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = Converters.INSTANCE.stringToCallType(_tmp);
            final AudioSystem _tmpAudioSystem;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAudioSystem)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAudioSystem);
            }
            _tmpAudioSystem = Converters.INSTANCE.stringToAudioSystem(_tmp_1);
            final String _tmpAudioInput;
            if (_cursor.isNull(_cursorIndexOfAudioInput)) {
              _tmpAudioInput = null;
            } else {
              _tmpAudioInput = _cursor.getString(_cursorIndexOfAudioInput);
            }
            final String _tmpAudioOutput;
            if (_cursor.isNull(_cursorIndexOfAudioOutput)) {
              _tmpAudioOutput = null;
            } else {
              _tmpAudioOutput = _cursor.getString(_cursorIndexOfAudioOutput);
            }
            final String _tmpAudioName;
            if (_cursor.isNull(_cursorIndexOfAudioName)) {
              _tmpAudioName = null;
            } else {
              _tmpAudioName = _cursor.getString(_cursorIndexOfAudioName);
            }
            final int _tmpBluetoothClass;
            _tmpBluetoothClass = _cursor.getInt(_cursorIndexOfBluetoothClass);
            final boolean _tmpIsForbidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsForbidden);
            _tmpIsForbidden = _tmp_2 != 0;
            _item_1 = new Call(_tmpItinId,_tmpStart,_tmpEnd,_tmpDuration,_tmpDurationPercent,_tmpDistance,_tmpDistancePercent,_tmpType,_tmpAudioSystem,_tmpAudioInput,_tmpAudioOutput,_tmpAudioName,_tmpBluetoothClass,_tmpIsForbidden);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipSpeedLimitContextAscomMelnebexDrivekitDatabaseutilsEntitySpeedLimitContext(
      @NonNull final HashMap<String, ArrayList<SpeedLimitContext>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipSpeedLimitContextAscomMelnebexDrivekitDatabaseutilsEntitySpeedLimitContext(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinId`,`speedLimit`,`distance`,`duration`,`speedingDistance`,`speedingDuration`,`score`,`uniqueId` FROM `SpeedLimitContext` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItinId = 0;
      final int _cursorIndexOfSpeedLimit = 1;
      final int _cursorIndexOfDistance = 2;
      final int _cursorIndexOfDuration = 3;
      final int _cursorIndexOfSpeedingDistance = 4;
      final int _cursorIndexOfSpeedingDuration = 5;
      final int _cursorIndexOfScore = 6;
      final int _cursorIndexOfUniqueId = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<SpeedLimitContext> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SpeedLimitContext _item_1;
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final int _tmpSpeedLimit;
            _tmpSpeedLimit = _cursor.getInt(_cursorIndexOfSpeedLimit);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpSpeedingDistance;
            _tmpSpeedingDistance = _cursor.getInt(_cursorIndexOfSpeedingDistance);
            final int _tmpSpeedingDuration;
            _tmpSpeedingDuration = _cursor.getInt(_cursorIndexOfSpeedingDuration);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            _item_1 = new SpeedLimitContext(_tmpItinId,_tmpSpeedLimit,_tmpDistance,_tmpDuration,_tmpSpeedingDistance,_tmpSpeedingDuration,_tmpScore);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipAdvancedEnergyEstimationAscomMelnebexDrivekitDatabaseutilsEntityAdvancedEnergyEstimation(
      @NonNull final HashMap<String, ArrayList<AdvancedEnergyEstimation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipAdvancedEnergyEstimationAscomMelnebexDrivekitDatabaseutilsEntityAdvancedEnergyEstimation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinId`,`contextId`,`distance`,`duration`,`energy`,`energyOpti`,`energyConsumption`,`energyOptiConsumption`,`uniqueId` FROM `AdvancedEnergyEstimation` WHERE `itinId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItinId = 0;
      final int _cursorIndexOfContextId = 1;
      final int _cursorIndexOfDistance = 2;
      final int _cursorIndexOfDuration = 3;
      final int _cursorIndexOfEnergy = 4;
      final int _cursorIndexOfEnergyOpti = 5;
      final int _cursorIndexOfEnergyConsumption = 6;
      final int _cursorIndexOfEnergyOptiConsumption = 7;
      final int _cursorIndexOfUniqueId = 8;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<AdvancedEnergyEstimation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final AdvancedEnergyEstimation _item_1;
            final String _tmpItinId;
            if (_cursor.isNull(_cursorIndexOfItinId)) {
              _tmpItinId = null;
            } else {
              _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
            }
            final int _tmpContextId;
            _tmpContextId = _cursor.getInt(_cursorIndexOfContextId);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final double _tmpDuration;
            _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            final double _tmpEnergy;
            _tmpEnergy = _cursor.getDouble(_cursorIndexOfEnergy);
            final double _tmpEnergyOpti;
            _tmpEnergyOpti = _cursor.getDouble(_cursorIndexOfEnergyOpti);
            final double _tmpEnergyConsumption;
            _tmpEnergyConsumption = _cursor.getDouble(_cursorIndexOfEnergyConsumption);
            final double _tmpEnergyOptiConsumption;
            _tmpEnergyOptiConsumption = _cursor.getDouble(_cursorIndexOfEnergyOptiConsumption);
            _item_1 = new AdvancedEnergyEstimation(_tmpItinId,_tmpContextId,_tmpDistance,_tmpDuration,_tmpEnergy,_tmpEnergyOpti,_tmpEnergyConsumption,_tmpEnergyOptiConsumption);
            final long _tmpUniqueId;
            _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
            _item_1.setUniqueId(_tmpUniqueId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
